/*
 * Runnable that copies the skill's order into the shared grid's targetScore, hands the captured
 * tile list to the grid as its moving tiles, and then asks the board refresher to refresh.
 */
package app.message;

import java.util.ArrayList;
import java.util.List;

public final class ApplyListAndRefresh implements Runnable {

    public final ChainHighlightSkill skill;
    public final List tiles;

    public ApplyListAndRefresh(ChainHighlightSkill skill, ArrayList tiles) {
        this.skill = skill;
        this.tiles = tiles;
    }

    @Override
    public final void run() {
        ChainHighlightSkill owner = skill;
        owner.grid.targetScore = owner.order;
        owner.grid.movingTiles = tiles;
        owner.board.boardRefresher.refresh();
    }
}
