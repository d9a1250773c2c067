/*
 * Board step that ticks every in-bounds bubble-burst tile and magic counter element that is not
 * held by a platform, shield, link or pair link. A bubble-burst tile with more than one pending
 * count loses one, and its overlay shows the decrement. At one or below, the tile plays its
 * explode animation and is removed after a delay. A magic counter plays a one-shot increment or
 * decrement Spine effect on its parent. RunnableStep advances the step after a 0.4 s board delay;
 * with no candidates the step advances straight away.
 */
package app.message;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.fenvabex.match3.core.enums.MagicType;

import app.actor.TaskRunner;
import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.Element;
import app.element.BubbleBurstTile;
import app.element.MagicCounterElement;
import app.element2.Incr5Element;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MagicCounterStep extends CountedStep {
    @Override
    public final void execute(ActionChain callback, Map params) {
        ArrayList<Element> elements = this.board.elementGrid.getInBoundsElements();
        List magicElements;
        magicElements = new ArrayList<>();
        Iterator<Element> homElements = elements.iterator();

        Element element;
        while(homElements.hasNext()) {
            element = homElements.next();
            // Skips anything that is neither kind. It also skips a candidate of either kind that
            // has a platform, shield, linked effect or pair link; one blocking condition is
            // enough.
            if (!(element instanceof BubbleBurstTile) && !(element instanceof MagicCounterElement) || element.platformEffect != null || element.hasShieldEffect() || element.hasLinkedEffect() || element.pairLink != null) {
                continue;
            }

            magicElements.add(element);
        }

        if (magicElements.size() > 0) {
            homElements = magicElements.iterator();

            while(homElements.hasNext()) {
                element = homElements.next();
                if (element instanceof BubbleBurstTile) {
                    BubbleBurstTile bubbleBurst = (BubbleBurstTile) element;
                    int pendingCount = bubbleBurst.pendingCount;
                    // Example: a pendingCount of 3 becomes 2, and when the renderer's element is
                    // this tile the overlay plays "decr2" and then shows "2". A count of 1 or less
                    // takes the explode branch instead.
                    if (pendingCount > 1) {
                        --pendingCount;
                        bubbleBurst.pendingCount = pendingCount;
                        Incr5Element renderer = (Incr5Element) bubbleBurst.overlayRenderer;
                        int remaining = ((BubbleBurstTile) renderer.element).pendingCount;
                        renderer.playAnimation("decr" + remaining, false);
                        renderer.setAnimation("" + remaining);
                    } else {
                        TaskRunner task = new TaskRunner(6, bubbleBurst);
                        RunnableAction action = Actions.run(task);
                        ((Incr5Element) bubbleBurst.overlayRenderer).playAnimation("explode", false);
                        // The TaskRunner runs 0.3 s after the explode animation starts, and only
                        // after that is the tile removed from its parent.
                        Action seq = Actions.sequence(Actions.delay(0.3F), action, Actions.removeActor());
                        bubbleBurst.addAction(seq);
                    }
                } else if (element instanceof MagicCounterElement) {
                    MagicCounterElement magicCounter = (MagicCounterElement) element;
                    int effectOffset = 1;
                    // An incr1 counter plays the "decr" effect and every other type plays "incr";
                    // the effect is skipped when the counter has no parent.
                    String direction = MagicType.incr1 == magicCounter.magicInfo.type ? "decr" : "incr";
                    float effectX = magicCounter.getX(effectOffset);
                    float effectY = magicCounter.getY(effectOffset);
                    Group parent = magicCounter.getParent();
                    com.android.billingclient.api.FollowUpRunnable onFinish = new com.android.billingclient.api.FollowUpRunnable(14, magicCounter);
                    if (parent != null) {
                        androidx.media.OneShotEffects.playSpine("game/eleIncrOrDecr", 1.0F, null, direction, effectX, effectY, parent, onFinish);
                    }
                }
            }

            // The step advances after this fixed 0.4 s, whenever the animations above finish.
            Action runAction = Actions.run(new RunnableStep(this));
            this.board.addAction(Actions.delay(0.4F, runAction));
        } else {
            advance();
        }
    }

    public MagicCounterStep(GameBoardView board) {
        super(board);
    }
}
