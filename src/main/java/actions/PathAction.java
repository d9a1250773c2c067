package actions;

import java.util.ArrayList;

import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Moves the actor along a smooth curve through its steps (the first and last point given twice,
 * as the curve's end controls). With loop set the actor turns to face along the path, delay
 * degrees added to the heading.
 */
public class PathAction extends TemporalAction {
    public ArrayList<Vector2> steps;
    public boolean loop;
    public float delay;
    private final CatmullRomSpline<Vector2> path = new CatmullRomSpline<>();
    private final Vector2 point = new Vector2();
    private final Vector2 heading = new Vector2();

    @Override
    protected void begin() {
        path.set(steps.toArray(new Vector2[0]), false);
    }

    @Override
    protected void update(float percent) {
        path.valueAt(point, percent);
        target.setPosition(point.x, point.y);
        if (loop) {
            path.derivativeAt(heading, percent);
            target.setRotation(heading.angleDeg() + delay);
        }
    }

    @Override
    public void reset() {
        super.reset();
        steps = null;
        loop = false;
        delay = 0;
    }
}
