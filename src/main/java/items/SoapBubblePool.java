package items;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The soap bubbles on the pet, over the whole stage. While the shower runs, the water washes away
 * the bubbles near the shower head.
 */
public final class SoapBubblePool extends Group {
    /** How near the shower head a bubble is washed away. */
    static final float WASH_RADIUS = 100f;
    /** The water takes this long to reach the pet after the shower starts. */
    static final long WATER_DELAY = 200L;

    public final ArrayList<SoapBubble> bubbles = new ArrayList<>();
    public Vector2 showerPosition;
    public long showerStartTime;
    public boolean showering;

    /** The bubbles only show: touches pass through to the soaps and the shower head below. */
    public SoapBubblePool() {
        setTouchable(Touchable.disabled);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!showering || showerPosition == null
                || System.currentTimeMillis() - showerStartTime < WATER_DELAY) {
            return;
        }
        Iterator<SoapBubble> it = bubbles.iterator();
        while (it.hasNext()) {
            SoapBubble bubble = it.next();
            if (showerPosition.dst(bubble.getX(Align.center), bubble.getY(Align.center)) <= WASH_RADIUS) {
                it.remove();
                bubble.pool = null;
                bubble.clearActions();
                bubble.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.removeActor()));
            }
        }
    }

    public void clearBubbles() {
        for (SoapBubble bubble : bubbles) {
            bubble.remove();
        }
        bubbles.clear();
    }
}
