package actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Moves the actor to a point along an arc that bows out to one side of the straight path by curve
 * times its length: to the left of the direction of travel, or to the right when relative is set.
 */
public class TimedAction extends TemporalAction {
    public float curve;
    public boolean relative;
    private float startX, startY, endX, endY;

    public void setPosition(float x, float y) {
        endX = x;
        endY = y;
    }

    @Override
    protected void begin() {
        startX = target.getX();
        startY = target.getY();
    }

    @Override
    protected void update(float percent) {
        float dx = endX - startX, dy = endY - startY;
        float side = relative ? -1 : 1;
        float controlX = (startX + endX) / 2 - dy * curve * side;
        float controlY = (startY + endY) / 2 + dx * curve * side;
        float u = 1 - percent;
        target.setPosition(u * u * startX + 2 * u * percent * controlX + percent * percent * endX,
                u * u * startY + 2 * u * percent * controlY + percent * percent * endY);
    }

    @Override
    public void reset() {
        super.reset();
        curve = 0;
        relative = false;
    }
}
