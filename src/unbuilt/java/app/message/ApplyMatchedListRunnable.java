package app.message;

import java.util.ArrayList;
import java.util.List;

/**
 * Once the helpers have landed, the matched elements become the grid's moving tiles and the
 * board clears them.
 */
public final class ApplyMatchedListRunnable implements Runnable {
    public final ElementHelperFlyEffect step;
    public final List list;

    public ApplyMatchedListRunnable(ElementHelperFlyEffect step, ArrayList list) {
        this.step = step;
        this.list = list;
    }

    @Override
    public final void run() {
        this.step.grid.movingTiles = this.list;
        this.step.board.boardRefresher.refresh();
    }
}
