/*
 * Expands a freeze list with each tile's linked explosion targets, marks them all with
 * BoardSearch.markAll, stores the result as grid.movingTiles and triggers the board refresher.
 */
package app.message;

import app.context.Element;
import app.match3.elimination.BoardSearch;

import java.util.ArrayList;
import java.util.List;

public final class RefreshListTask implements Runnable {

    public final FreezeSkill skill;
    public final List list;

    public RefreshListTask(FreezeSkill freeze, ArrayList<Element> exploded) {
        this.skill = freeze;
        this.list = exploded;
    }

    @Override
    public final void run() {
        // Targets are appended to a copy, so the stored list can be iterated safely and is itself
        // left unchanged.
        ArrayList<Element> exploded = new ArrayList<>(list);
        for (Object obj : list) {
            Element e = (Element) obj;
            skill.board.elementGrid.collectExplosionTargets(exploded, e);
        }

        BoardSearch.markAll(exploded);

        skill.grid.movingTiles = exploded;
        skill.board.boardRefresher.refresh();
    }
}
