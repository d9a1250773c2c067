/*
 * Turns every free directional magic element on the board one step through the cycle L, LT, RT, R.
 * It plays a change animation chosen from the element's old direction, then sets the matching idle
 * animation. Elements with a platform, shield or linked effect are left alone. The step finishes
 * through CountedStep.advance, either after a 0.1-second board delay or at once when no element
 * qualifies, so group must be set before execute runs.
 */
package app.message;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.fenvabex.match3.core.enums.MagicType;

import app.board.GameBoardView;
import app.callback.ActionChain;
import app.element.DirectMagicElement;
import app.element2.DirectElement;
import app.context.Element;
import match3.magic.DirectionalMagic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class MagicDirectionStep extends CountedStep {

    @Override
    public final void execute(ActionChain chain, Map map) {
        GameBoardView board = this.board;
        ArrayList allElements = board.elementGrid.getInBoundsElements();
        ArrayList directElements = new ArrayList();
        Iterator iterator = allElements.iterator();
        while (iterator.hasNext()) {
            Element element = (Element) iterator.next();
            // instanceof also rejects null entries.
            if (!(element instanceof DirectMagicElement) || element.platformEffect != null || element.hasShieldEffect() || element.hasLinkedEffect()) {
                continue;
            }
            directElements.add((DirectMagicElement) element);
        }

        if (directElements.size() > 0) {
            Iterator direct = directElements.iterator();
            while (direct.hasNext()) {
                DirectMagicElement direct1 = (DirectMagicElement) direct.next();
                DirectElement directElement = (DirectElement) direct1.overlayRenderer;
                // The animation names come from the direction stored on the overlay renderer's
                // element, which is read before this loop pass changes any direction.
                MagicType direction = ((DirectMagicElement) directElement.element).magicInfo.direction;
                String triggerAnim;
                String idleAnim;
                // Example: directL plays change once and then idles on idle2; any direction
                // outside the four listed plays idle and then uses change.
                switch (direction) {
                    case directLT:
                        triggerAnim = "change2";
                        idleAnim = "idle3";
                        break;

                    case directL:
                        triggerAnim = "change";
                        idleAnim = "idle2";
                        break;

                    case directRT:
                        triggerAnim = "change3";
                        idleAnim = "idle4";
                        break;

                    case directR:
                        triggerAnim = "change4";
                        idleAnim = "idle";
                        break;

                    default:
                        triggerAnim = "idle";
                        idleAnim = "change";
                        break;
                }

                directElement.playAnimation(triggerAnim, false);
                directElement.setAnimation(idleAnim);
                // rotate clockwise to the next direction
                DirectionalMagic direction1 = direct1.magicInfo;
                MagicType current = direction1.direction;
                // Any other direction is left as it is; after directR the cycle wraps back to
                // directL.
                if (current == MagicType.directL) {
                    direction1.direction = MagicType.directLT;
                } else if (current == MagicType.directLT) {
                    direction1.direction = MagicType.directRT;
                } else if (current == MagicType.directRT) {
                    direction1.direction = MagicType.directR;
                } else if (current == MagicType.directR) {
                    direction1.direction = MagicType.directL;
                }
            }
            // advance runs from a board action 0.1 seconds later, not within this call.
            DelayAction action = Actions.delay(0.1F, Actions.run(new AdvanceRunnable(this)));
            board.addAction(action);
        } else {
            // With nothing to turn, the group is told straight away that this child has finished.
            advance();
        }
    }

    public MagicDirectionStep(GameBoardView board) {
        super(board);
    }
}
