/*
 * Stores the given tiles in grid.movingTiles and then refreshes the board, so the new list is
 * already in place when the refresh runs.
 */
package app.message;

import java.util.ArrayList;
import java.util.List;

public final class SetItemsRunnable implements Runnable {
    public final MoveTilesStep owner;
    public final List items;

    @Override
    public final void run() {
        BaseSkill ctx = owner;
        ctx.grid.movingTiles = items;
        ctx.board.boardRefresher.refresh();
    }

    public SetItemsRunnable(MoveTilesStep owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }
}
