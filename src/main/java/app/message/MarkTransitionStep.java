/*
 * Board step that turns pending animations into the current moving tiles. It copies the pending
 * list into movingTiles, marks each copied element exploded, empties the pending list and asks the
 * board to refresh. With nothing pending it continues the chain itself; otherwise it returns
 * without calling proceed.
 */
package app.message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.Element;

public final class MarkTransitionStep extends BaseSkill {
    @Override
    public final void execute(ActionChain callback, Map params) {
        ArrayList pendingElements = this.grid.pendingAnimations;
        if (pendingElements != null && pendingElements.size() > 0) {
            // A copy is taken because pendingAnimations is cleared just below while movingTiles
            // must keep the elements.
            this.grid.movingTiles = new ArrayList(this.grid.pendingAnimations);
            Iterator movingIterator = this.grid.movingTiles.iterator();

            while(movingIterator.hasNext()) {
                Element mvEle = (Element)movingIterator.next();
                mvEle.exploded = true;
            }

            this.grid.pendingAnimations.clear();
            this.board.boardRefresher.refresh();
        } else {
            callback.proceed(params);
        }
    }

    public MarkTransitionStep(GameBoardView board) {
        super(board);
    }
}
