package app.match3.elimination;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;

import app.geometry.LineEquation;

import app.board.GameBoardView;
import app.context.BoardState;
import app.context.Element;
import com.fenvabex.match3.core.entity.CollisionPoint;
import app.config.GameConfig;

/**
 * Shot-targeting math: collects candidate elements from the last occupied rows,
 * intersects the shot line with a circle around each, and reports the closest hit.
 */
public final class ShotTargeter {

    /** GameBoardView this targeter reads level/scene state off of. */
    public GameBoardView context;

    /** Level runtime state; holds the element grid. */
    public BoardState board;

    // Horizontal bounds that collision points must lie within
    public static final float minX, maxX;
    static {
        // The bounds sit 360 either side of the screen centre: a width of 800 gives minX 40 and
        // maxX 760.
        minX = GameConfig.stageWidth / 2f - 360f;
        maxX = GameConfig.stageWidth - (GameConfig.stageWidth / 2f - 360f);
    }

    /** Reusable vector for coordinate transforms. */
    public Vector2 v2;

    public final CollisionPoint findShotTarget(LineEquation res) {
        double a = res.slope;
        // A slope of exactly 0 or Double.MAX_VALUE returns null without scanning. context and
        // board must already be set.
        if (a != Double.MAX_VALUE && a != 0) {
            CollisionPoint cp = null;

            Array<Element> collisionEls = Pools.obtain(Array.class);

            int maxY = context.elementGrid.getMaxRow();

            // Scan at most 17 rows, starting at the last occupied row.
            int rowsScanned = 0;
            // Rows maxY down to maxY-16, 17 at most; maxY 20 scans rows 20..4.
            ROWS:
            for (int i = maxY; i >= 0; i--) {
                if (rowsScanned > 16) break ROWS;

                for (int k = 0; k < 11; k++) {
                    Element test = board.getTile(k, i);

                    if (test != null) {
                        // Only elements that cannot combine are collision candidates.
                        if (!test.canCombine()) {
                            collisionEls.add(test);
                        }
                    }
                }
                rowsScanned++;
            }

            cp = this.findClosestIntersection(res, collisionEls);
            // Cleared before going back to the pool so the pooled array holds no element
            // references.
            collisionEls.clear();
            Pools.free(collisionEls);

            return cp;
        }
        return null;
    }

    public final CollisionPoint findShotTargetLimited(LineEquation res) {
        double a = res.slope;
        if (a != Double.MAX_VALUE && a != 0) {
            Array<Element> collisionEls = Pools.obtain(Array.class);

            int maxY = context.elementGrid.getMaxRow();

            // Scan at most 12 rows, starting at the last occupied row.
            int rowsScanned = 0;
            // Rows maxY down to maxY-11, 12 at most.
            ROWS:
            for (int i = maxY; i >= 0; i--) {
                if (rowsScanned > 11) break ROWS;

                for (int k = 0; k < 11; k++) {
                    Element test = board.getTile(k, i);

                    if (test != null) {
                        // Candidates here are elements that cannot match the session's current
                        // element.
                        if (!test.canMatchWith(context.gameContext.effectLayer.currentShot)) {
                            collisionEls.add(test);
                        }
                    }
                }
                rowsScanned++;
            }

            CollisionPoint finalCp = this.findClosestIntersection(res, collisionEls);
            collisionEls.clear();
            Pools.free(collisionEls);

            return finalCp;
        }
        return null;
    }

    /**
     * Given a trajectory line and a set of candidate elements, find the
     * closest collision point. Returns null if no collision is found.
     */
    public final CollisionPoint findClosestIntersection(LineEquation res, Array<Element> collisionEls) {
        // An empty candidate array returns null without touching the pool. The v2 field must be
        // non-null; it is overwritten for each element.
        if (collisionEls.size > 0) {
            Array<CollisionPoint> cps = Pools.obtain(Array.class);

            ELEMS_LOOP:
            for (Element e : collisionEls) {
                // Get element center in stage space
                v2.set(e.getWidth() / 2, e.getHeight() / 2);
                v2 = e.localToStageCoordinates(v2);

                float h = v2.x;
                float k = v2.y;

                // Collision radius around the element's center.
                final float elementCollisionRadius = 48f;

                // Circle-line intersection:
                //   Circle:  (x - h)^2  + (y - k)^2  = r^2
                //   Line:     y = a*x + b
                // Substitute y and expand into a quadratic:
                //   yQuadraticCoefficient*x^2 + bCoefficient*x + C0 = 0
                double yQuadraticCoefficient   = 1 + res.slope * res.slope;
                // Check: slope 1, intercept 0, centre (0, 0) and r 48 give A 2, B 0, C -2304,
                // discriminant 18432, and x about ±33.94.
                double bCoefficient            = 2 * res.slope * res.intercept - 2 * res.slope * k - 2 * h;
                double C0   = (res.intercept - k) * (res.intercept - k) + h * h - elementCollisionRadius * elementCollisionRadius;
                double discriminant    = bCoefficient * bCoefficient - 4 * yQuadraticCoefficient * C0;

                double x1 = Double.MIN_VALUE;
                double x2 = Double.MIN_VALUE;
                double[] x = null;
                // With a negative discriminant the line misses the circle, x stays null, and the
                // element is skipped below.
                if (discriminant < 0) {
                } else if (discriminant == 0) {
                    x1 = -bCoefficient / (2 * yQuadraticCoefficient);
                    x = new double[] {x1};
                } else if (discriminant > 0) {
                    double sqroot = Math.sqrt(Math.abs(discriminant));
                    x1 = -bCoefficient / (2 * yQuadraticCoefficient) + sqroot / (2 * yQuadraticCoefficient);
                    x2 = -bCoefficient / (2 * yQuadraticCoefficient) - sqroot / (2 * yQuadraticCoefficient);
                    x = new double[]{x1, x2};
                }

                Vector2[] points = null;

                if (x != null) {
                    if (x.length == 2) {
                        points = new Vector2[]{
                                new Vector2((float) x[0], (float) (res.slope * x[0] + res.intercept)),
                                new Vector2((float) x[1], (float) (res.slope * x[1] + res.intercept))
                        };
                    } else if (x.length == 1) {
                        points = new Vector2[]{new Vector2((float) x[0], (float) (res.slope * x[0] + res.intercept))};
                    }
                }

                if (points == null) {
                    continue;
                }

                // Skip the element if any collision point lies outside the horizontal bounds
                for (Vector2 v2 : points) {
                    // One point out of range drops the whole element, even if the other point is
                    // inside.
                    if (v2.x < minX || v2.x > maxX) {
                        continue ELEMS_LOOP;
                    }
                }

                CollisionPoint cp = new CollisionPoint();
                cp.element = e;
                // Distance is measured from the line's origin; with two points the nearer one is
                // kept.
                Vector2 center = res.anchor;

                if (points.length == 1) {
                    cp.point = new Vector2(points[0]);
                    cp.distance = GameConfig.distance(points[0].x, points[0].y, center.x, center.y);
                } else if (points.length == 2) {
                    float dist1 = GameConfig.distance(points[0].x, points[0].y, center.x, center.y);
                    float dist2 = GameConfig.distance(points[1].x, points[1].y, center.x, center.y);
                    float cmp = dist1 < dist2 ? dist1 : dist2;
                    cp.point = dist1 < dist2 ? new Vector2(points[0]) : new Vector2(points[1]);
                    cp.distance = cmp;
                }
                cps.add(cp);
            }

            int sizeOfCps = cps.size;
            if (sizeOfCps > 0) {
                CollisionPoint tmpCp = null;

                if (sizeOfCps > 1) {
                    // Sorted nearest first, so index 0 is the closest hit.
                    cps.sort(new DistanceComparator());
                }

                tmpCp = cps.get(0);

                cps.clear();
                Pools.free(cps);

                return tmpCp;
            }
        }
        return null;
    }
}
