/*
 * Chain step that turns the grid's locked tiles into a list of tiles to clear. For each locked
 * tile it gathers connected tiles of the same type and keeps only groups of three or more, then
 * adds neighbours that carry effects. If anything is found, the list becomes the grid's moving
 * tiles and the board refreshes; otherwise the chain proceeds. The locked-tile list is emptied in
 * both outcomes.
 */
package app.message;

import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.Element;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class CollectMatchesStep extends BaseSkill {
    public CollectMatchesStep(GameBoardView board) {
        super(board);
    }

    @Override
    public final void execute(ActionChain chain, Map params) {
        // collect lines of three or more starting from the locked tiles
        ArrayList<Element> matches = null;
        ArrayList<Element> bonusTiles = grid.lockedTiles;
        if (bonusTiles != null && bonusTiles.size() > 0) {
            ArrayList<Element> allMatches = new ArrayList<Element>();
            Iterator iterator = bonusTiles.iterator();
            while (iterator.hasNext()) {
                Element tile = (Element) iterator.next();
                ArrayList<Element> startMatchedEles = new ArrayList<Element>();
                board.elementGrid.collectSameType(tile, tile.elementType, startMatchedEles);
                // Smaller groups are dropped. For example, a locked tile whose same-type
                // collection holds two tiles adds nothing.
                if (startMatchedEles.size() >= 3) {
                    Iterator gridItr = startMatchedEles.iterator();
                    while (gridItr.hasNext()) {
                        Element gridTile = (Element) gridItr.next();
                        // A tile reachable from two locked tiles is stored only once, because
                        // contains checks the whole list built so far.
                        if (!allMatches.contains(gridTile)) {
                            allMatches.add(gridTile);
                        }
                    }
                }
            }
            if (allMatches.size() > 0) {
                ArrayList<Element> buildGroup = board.elementGrid.getNeighborsOfAll(allMatches);
                matches = new ArrayList<Element>(allMatches);
                Iterator expanded = buildGroup.iterator();
                while (expanded.hasNext()) {
                    Element gridTile = (Element) expanded.next();
                    // Only non-null neighbours that carry effects are added; plain neighbours stay
                    // on the board.
                    if (gridTile != null && gridTile.hasEffects() && !matches.contains(gridTile)) {
                        matches.add(gridTile);
                    }
                }
            }
        }
        // store matched tiles and trigger refresh
        if (matches != null && matches.size() > 0) {
            // This branch does not call chain.proceed; the step ends once the refresh has been
            // started.
            grid.lockedTiles.clear();
            grid.movingTiles = matches;
            board.boardRefresher.refresh();
        } else {
            grid.lockedTiles.clear();
            chain.proceed(params);
        }
    }
}
