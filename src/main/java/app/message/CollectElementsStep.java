/*
 * Board step that releases every in-play element that has an orbit effect and no combo, platform,
 * skeleton, shield or linked effect. It gathers the candidates into a separate list first and then
 * calls onRelease on each one. After a 0.2 second delay on the board, InvokeStepRunnable calls
 * advance. With no candidates the step advances at once, so the chain never waits on an empty
 * pass.
 */
package app.message;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.Element;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class CollectElementsStep extends CountedStep {
    @Override
    public final void execute(ActionChain callback, Map params) {
        ArrayList hostElements = new ArrayList();
        Iterator elementIterator = this.grid.cellMap.values().iterator();

        Element hostBone;
        while(elementIterator.hasNext()) {
            hostBone = (Element)elementIterator.next();
            // Every condition must hold, so any one blocking effect, or a position outside the
            // play area, excludes the element.
            if (hostBone != null && this.board.elementGrid.isInPlayArea(hostBone) && hostBone.orbitEffect != null && hostBone.comboEffect == null && hostBone.platformEffect == null && hostBone.skeletonEffect == null && !hostBone.hasShieldEffect() && !hostBone.hasLinkedEffect()) {
                hostElements.add(hostBone);
            }
        }

        if (hostElements.size() > 0) {
            elementIterator = hostElements.iterator();

            while(elementIterator.hasNext()) {
                hostBone = (Element)elementIterator.next();
                hostBone.onRelease();
            }

            // The step advances after this fixed 0.2 s delay, not when each release finishes.
            Action delayAction = Actions.delay(0.2F, Actions.run(new InvokeStepRunnable(this)));
            this.board.addAction(delayAction);
        } else {
            advance();
        }
    }

    public CollectElementsStep(GameBoardView board) {
        super(board);
    }
}
