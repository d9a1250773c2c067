/*
 * Runnable that, through its ShuffleHelperFlyEffect step, sets the shared grid's moving tiles to
 * the captured list and refreshes the board. Unlike ApplyListAndRefresh, it leaves targetScore
 * untouched.
 */
package app.message;

import java.util.ArrayList;
import java.util.List;

public final class SetTilesAndRefresh implements Runnable {

    public final ShuffleHelperFlyEffect step;
    public final List tiles;

    public SetTilesAndRefresh(ShuffleHelperFlyEffect step, ArrayList tiles) {
        this.step = step;
        this.tiles = tiles;
    }

    @Override
    public final void run() {
        BaseSkill skill = step;
        skill.grid.movingTiles = tiles;
        skill.board.boardRefresher.refresh();
    }
}
