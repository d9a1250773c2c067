/*
 * After a shot, updates every mirror in the play area according to the shot's element, then
 * resumes the chain through ResumeRunnable, which records this step's order of 390 in
 * grid.targetScore. A colour shot passes its colour into the mirrors, and a non-colour shot
 * switches only the opened mirrors. With no mirrors or no shot, the chain resumes immediately.
 */
package app.message;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.fenvabex.match3.core.enums.ElementType;

import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.Element;
import app.element.ColorElement;
import app.element.DynamicElement;
import app.games.CallbackTask;
import app.boss.DeferredAction;
import app.tasks.SwitchTask;
import app.ui.widgets.NotchPostAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class MirrorStep extends BaseSkill {
    public MirrorStep(GameBoardView board) {
        super(board);
        order = 390;
    }

    public final void animateMirrors(Element targetElement, Runnable callback) {
        ArrayList mirrors = new ArrayList();
        Iterator iterator = grid.cellMap.values().iterator();
        while (iterator.hasNext()) {
            Element element = (Element) iterator.next();
            // Mirrors are found by scanning the cellMap values; null cells and cells outside the
            // play area are skipped.
            if (element != null && board.elementGrid.isInPlayArea(element) && element.elementType == ElementType.mirror) {
                mirrors.add((DynamicElement) element);
            }
        }

        if (mirrors.size() > 0 && targetElement != null) {
            if (targetElement instanceof ColorElement) {
                ElementType colorType = targetElement.currentElementType();
                Iterator it = mirrors.iterator();
                while (it.hasNext()) {
                    DynamicElement mirror = (DynamicElement) it.next();
                    // A colour element with no current type leaves every mirror untouched.
                    if (colorType != null) {
                        mirror.closed = true;
                        if (mirror.opened) {
                            // An opened mirror restarts its animation and then, 0.25 seconds
                            // apart, runs a NotchPostAction with the colour and then a
                            // CallbackTask.
                            mirror.dynamicAnim.stateTime = 0.0F;
                            if (mirror.opened) {
                                mirror.closed = true;
                                mirror.addAction(Actions.sequence(
                                        Actions.delay(0.25F),
                                        Actions.run(new NotchPostAction(5, mirror, colorType)),
                                        Actions.delay(0.25F),
                                        Actions.run(new CallbackTask(5, mirror))
                                        ));
                            }
                        } else if (!mirror.opened) {
                            // A mirror that is not opened stores the colour in typeOverride and
                            // runs a DeferredAction after 0.25 seconds.
                            mirror.dynamicAnim.stateTime = 0.0F;
                            mirror.closed = true;
                            mirror.typeOverride = colorType;
                            mirror.addAction(Actions.delay(0.25F, Actions.run(new DeferredAction(7, mirror))));
                        }
                    }
                }
            } else {
                Iterator it = mirrors.iterator();
                while (it.hasNext()) {
                    DynamicElement mirror = (DynamicElement) it.next();
                    // For a non-colour shot, mirrors that are not opened are left as they are.
                    if (mirror.opened) {
                        mirror.dynamicAnim.stateTime = 0.0F;
                        mirror.closed = true;
                        mirror.addAction(Actions.delay(0.25F, Actions.run(new SwitchTask(9, mirror))));
                    }
                }
            }

            // The callback is scheduled for 0.2 seconds, ahead of the mirrors' first 0.25-second
            // actions, so the chain does not wait for them.
            DelayAction delay = Actions.delay(0.2F, Actions.run(new CallbackRunner(callback)));
            board.addAction(delay);
        } else if (callback != null) {
            // With no mirrors or a null shot, the callback runs in this same call.
            callback.run();
        }
    }

    @Override
    public final void execute(ActionChain chain, Map map) {
        animateMirrors(board.gameContext.effectLayer.currentShot, new ResumeRunnable(this, chain, map));
    }
}
