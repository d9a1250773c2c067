package actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;

/**
 * Moves the actor to a point along an arc: a quadratic curve whose control point stands curve
 * pixels above the middle of the straight path.
 */
public class CurveMoveAction extends TemporalAction {
    public float curve;
    private float startX, startY, endX, endY;
    private int alignment = Align.bottomLeft;

    public void setPosition(float x, float y) {
        setPosition(x, y, Align.bottomLeft);
    }

    public void setPosition(float x, float y, int alignment) {
        endX = x;
        endY = y;
        this.alignment = alignment;
    }

    @Override
    protected void begin() {
        startX = target.getX(alignment);
        startY = target.getY(alignment);
    }

    @Override
    protected void update(float percent) {
        float controlX = (startX + endX) / 2;
        float controlY = (startY + endY) / 2 + curve;
        float u = 1 - percent;
        float x = u * u * startX + 2 * u * percent * controlX + percent * percent * endX;
        float y = u * u * startY + 2 * u * percent * controlY + percent * percent * endY;
        target.setPosition(x, y, alignment);
    }

    @Override
    public void reset() {
        super.reset();
        curve = 0;
        alignment = Align.bottomLeft;
    }
}
