/*
 * Counted chain step that restarts the shield animation on every in-bounds element that has a
 * shield effect but no platform effect, then advances itself after a short delay. If no element
 * qualifies, it advances at once.
 */
package app.message;

import app.board.GameBoardView;
import app.boss.DeferredAction;
import app.callback.ActionChain;
import app.context.SwitchElement;
import app.context.Element;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ArmBombsStep extends CountedStep {

    @Override
    public final void execute(ActionChain chain, Map params) {
        List<Element> allElements = board.elementGrid.getInBoundsElements();
        ArrayList<Element> bombableElements = new ArrayList<Element>();
        // collect elements that have a shield effect and no platform effect
        for (Element elem : allElements) {
            if (elem.shieldEffect != null && elem.platformEffect == null) {
                bombableElements.add(elem);
            }
        }
        if (bombableElements.size() > 0) {
            for (Element tile : bombableElements) {
                SwitchElement effect = tile.shieldEffect;
                // Setting stateTime to zero restarts the animation from its first frame. The
                // DeferredAction is queued on the element's own tile to run 0.24 s later.
                effect.stateTime = 0.0f;
                effect.animating = true;
                effect.tile.addAction(Actions.delay(0.24f, Actions.run(new DeferredAction(5, effect))));
            }
            // The advance is scheduled at 0.1 s, which is earlier than the 0.24 s tile actions, so
            // the chain moves on without waiting for them.
            board.addAction(Actions.delay(0.1f, Actions.run(new RunStepTask(this))));
        } else {
            advance();
        }
    }

    public ArmBombsStep(GameBoardView board) {
        super(board);
    }
}
