package app.ui.widgets;

import app.element.DynamicElement;
import app.message.PathMoveStep;
import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.enums.ElementType;

/**
 * A runnable merged by R8 under this name; kind picks what it does with its targets.
 */
public final class NotchPostAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public NotchPostAction(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                // the mirror has turned: it now shows the shot's colour
                ((DynamicElement) target).typeOverride = (ElementType) value;
                break;
            case 6:
                // the chick has stepped aside into the free cell
                ((PathMoveStep) target).elementActor.position.set((GridPoint2) value);
                break;
            default:
                break;
        }
    }
}
