package app.geometry;

import com.badlogic.gdx.math.Vector2;

/**
 * The aim line y = slope·x + intercept; anchor is the point it is traced from (the launch point or
 * the bounce point on a wall).
 */
public final class LineEquation {
    public final double slope;
    public final double intercept;
    public Vector2 anchor;

    public LineEquation(double slope, double intercept) {
        this.slope = slope;
        this.intercept = intercept;
    }
}
