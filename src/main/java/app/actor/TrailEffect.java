/*
 * Group that draws a bubble sprite with a fading, tapering ribbon behind it. While active, act
 * samples the actor's centre every 0.02 s into a pooled list capped at 10 points. Once active is
 * cleared, it drops the oldest point every 0.02 s until the list is empty. Draw pauses the batch,
 * fills two blended triangles per sample with ShapeRenderer, then resumes the batch and draws the
 * bubble child on top.
 */
package app.actor;

import app.asset.GameAssets;
import app.ui.widgets.SpineActor;
import app.util.UiHelper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.fenvabex.frame.GameHolder;

public final class TrailEffect extends Group {

    public static final class TrailPoint {
        public float x;
        public float y;
        public float angle;
    }

    /**
     * Points removed from the list go back to this pool, so sampling does not allocate once the
     * pool is warm.
     */
    public final TrailPointPool pool = new TrailPointPool();
    /**
     * Holds the samples in order from oldest, at index 0, to newest.
     */
    public final Array<TrailPoint> points = new Array<>();
    public final SpineActor bubbleSprite;
    public final Color startColor = new Color(1f, 1f, 1f, 1f);
    public final Color endColor = new Color(1f, 1f, 1f, 1f);
    /**
     * True while the trail grows. Setting it false starts the fade.
     */
    public boolean active;
    public float spawnTimer = 0f;
    public float fadeTimer = 0f;

    public TrailEffect() {
        setSize(65f, 65f);
        setOrigin(1);
        bubbleSprite = GameAssets.getInstance().animationCache.create("game/objMachineBubble", 1f);
        bubbleSprite.setAnimation("idle", true);
        addActor(bubbleSprite);
        UiHelper.centerOrigin(bubbleSprite);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        Pool pool = this.pool;
        Array points = this.points;

        if (active) {
            spawnTimer += delta;
            if (spawnTimer >= 0.02f) {
                // The timer resets to 0 rather than subtracting 0.02, so a long frame adds only
                // one point.
                spawnTimer = 0f;
                TrailPoint point = (TrailPoint) pool.obtain();
                if (points.size > 0) {
                    TrailPoint last = (TrailPoint) points.peek();
                    // The angle points perpendicular to the motion, so offsets along it give the
                    // ribbon its width. For example, moving right by 10 gives atan2(10, 0) = π/2,
                    // and cos 0, sin 1 means the offsets are vertical.
                    float angle = (float) Math.atan2(getX(1) - last.x, last.y - getY(1));
                    point.x = getX(1);
                    point.y = getY(1);
                    point.angle = angle;
                } else {
                    // The first point keeps the angle it had in the pool, which is 0 for a new
                    // point.
                    point.x = getX(1);
                    point.y = getY(1);
                }
                points.add(point);
                // With at most 10 points sampled 0.02 s apart, the ribbon covers about 0.2 s of
                // motion.
                if (points.size > 10) {
                    TrailPoint removed = (TrailPoint) points.removeIndex(0);
                    pool.free(removed);
                }
            }
        }

        // Once inactive, the 10 points empty in about 0.2 s.
        if (points.size > 0 && !active) {
            fadeTimer += delta;
            if (fadeTimer >= 0.02f) {
                fadeTimer = 0f;
                TrailPoint removed = (TrailPoint) points.removeIndex(0);
                pool.free(removed);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        ShapeRenderer shapeRenderer = GameHolder.get().shapeRenderer;
        if (active || points.size > 0) {
            // The batch must be ended before ShapeRenderer draws and begun again afterwards.
            // Otherwise the two renderers' GL state would clash.
            batch.end();
            if (points.size > 0) {
                GL20 gl = Gdx.gl;
                gl.glEnable(GL20.GL_BLEND);
                gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                shapeRenderer.setProjectionMatrix(getStage().getCamera().combined);
                shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                // On the first iteration prev and pt are the same point, so the first quad
                // collapses to a line.
                TrailPoint prev = points.first();
                for (int i = 0; i < points.size; i++) {
                    TrailPoint pt = points.get(i);
                    // Both alpha and half-width grow with the index. Segment i runs from i*0.1 to
                    // i*0.1+0.1, so the oldest end is transparent and zero-width. The newest end,
                    // at index 9, reaches alpha 1.0 and half-width originX, which is 32.5 for the
                    // centred 65-unit origin.
                    float alpha0 = i * 0.1f;
                    float alpha1 = alpha0 + 0.1f;
                    float cos0 = ((float) (Math.cos(prev.angle) * getOriginX() * alpha0)) * 1f;
                    float sin0 = (((float) Math.sin(prev.angle)) * getOriginX() * alpha0) * 1f;
                    float cos1 = (((float) Math.cos(pt.angle)) * getOriginX() * alpha1) * 1f;
                    float sin1 = (((float) Math.sin(pt.angle)) * getOriginX() * alpha1) * 1f;
                    this.startColor.a = alpha0;
                    this.endColor.a = alpha1;
                    shapeRenderer.triangle(
                            prev.x + cos0, prev.y + sin0,
                            prev.x - cos0, prev.y - sin0,
                            pt.x + cos1, pt.y + sin1,
                            startColor, startColor, endColor);
                    // This triangle and the previous one together fill a quad between the two edge
                    // pairs of adjacent samples.
                    shapeRenderer.triangle(
                            prev.x - cos0, prev.y - sin0,
                            pt.x + cos1, pt.y + sin1,
                            pt.x - cos1, pt.y - sin1,
                            startColor, endColor, endColor);
                    prev = pt;
                }
                shapeRenderer.end();
                gl.glDisable(GL20.GL_BLEND);
            }
            // The batch is restored before super.draw, so the bubble sprite child is drawn over
            // the ribbon.
            batch.begin();
        }
        super.draw(batch, parentAlpha);
    }
}
