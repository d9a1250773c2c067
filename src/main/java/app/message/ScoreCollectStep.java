/*
 * Counted chain step that applies the grid's booster tiles to the shooter panel. It changes the
 * shot count by their net total, updates counter visibility and the preview, clears the booster
 * list and advances after 0.2 s. With no boosters it advances at once.
 */
package app.message;

import app.board.GameBoardView;
import app.board.ShooterPanel;
import app.callback.ActionChain;
import app.context.Element;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Iterator;
import java.util.Map;

public final class ScoreCollectStep extends CountedStep {

    // sums the Integer user objects of the booster tiles: positive raises, negative lowers the shooter count
    @Override
    public final void execute(ActionChain chain, Map params) {
        ShooterPanel shooter = board.gameContext.effectLayer;
        int totalBonus = 0;
        if (grid.boosterTiles.size() > 0) {
            Iterator iterator = grid.boosterTiles.iterator();
            while (iterator.hasNext()) {
                Element booster = (Element) iterator.next();
                Integer shots = (Integer) booster.getUserObject();
                // A booster without a user object adds nothing.
                if (shots != null) {
                    totalBonus += shots.intValue();
                }
            }
            // Only the net total is applied. For example, +3 and -5 give decreaseCount(2); a net
            // of zero changes neither count, but visibility and preview still update.
            if (totalBonus > 0) {
                shooter.increaseCount(totalBonus);
            } else if (totalBonus < 0) {
                shooter.decreaseCount(-totalBonus);
            }
            shooter.updateCounterVisibility();
            shooter.loadPreview(shooter.takeQueuedMap());
            // Clearing the list keeps these boosters from being counted again on a later run.
            grid.boosterTiles.clear();
            board.addAction(Actions.delay(0.2f, Actions.run(new FinishStepTask(this))));
        } else {
            advance();
        }
    }

    public ScoreCollectStep(GameBoardView board) {
        super(board);
    }
}
