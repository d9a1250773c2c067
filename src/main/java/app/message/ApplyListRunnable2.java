/*
 * Runnable that installs a prepared list as the board state's moving tiles for a
 * DistributeFlyStep, then asks the board refresher to redraw.
 */
package app.message;

import java.util.ArrayList;
import java.util.List;

public final class ApplyListRunnable2 implements Runnable {
    public final DistributeFlyStep step;
    public final List list;

    public ApplyListRunnable2(DistributeFlyStep step, ArrayList list) {
        this.step = step;
        this.list = list;
    }

    @Override
    public final void run() {
        this.step.grid.movingTiles = this.list;
        this.step.board.boardRefresher.refresh();
    }
}
