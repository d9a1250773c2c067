/*
 * Finds which board elements are no longer attached to an anchor. Anchors are row 0, the level's
 * boss and elements with a spark effect. A breadth-first flood fill over the six-neighbour
 * offset-row grid marks every reachable element with flagH. Unmarked elements not listed in the
 * exceptions are returned, along with any boss or spark anchor that getNeighbors reports as having
 * no neighbours.
 */
package app.boss;

import java.util.ArrayList;
import java.util.HashMap;

import app.board.GameBoardView;
import app.context.BoardState;
import app.context.Element;
import app.match3.elimination.BoardSearch;

public final class MatchFinder extends BoardSearch {

  public BossLevel level;

  @Override
  public final ArrayList<Element> findFallingElements(ArrayList<Element> exceptions) {
    ArrayList<Element> result = new ArrayList<Element>();
    
    BoardState state = board2;
    HashMap<?, Element> elements = state.cellMap;
    
    // flagH is the visited mark and is shared with other users of the element, so it is cleared on
    // every element before each search.
    for (Element element : elements.values()) {
        if (element != null) {
            element.flagH = false;
        }
    }
    
    ArrayList<Element> queue = new ArrayList<Element>();
    ArrayList<Element> closed = new ArrayList<Element>();
    
    // Seed the search with row 0, the boss and elements carrying a spark effect
    for (Element element : elements.values()) {
        if (element == null) continue;
        
        // Boss and spark elements are also recorded in closed so that they can be checked again
        // after the fill.
        if (element.sparkEffect != null || element.equals(level.boss)) {
            closed.add(element);
            queue.add(element);
            element.flagH = true;
        } else if (element.posY == 0) {
            queue.add(element);
            element.flagH = true;
        }
    }
    
    // Flood-fill over the six neighbours of the offset-row grid
    while (queue.size() > 0) {
        // The queue is first in, first out, so the search spreads outward one step at a time from
        // all anchors together.
        Element current = queue.remove(0);
        int x = current.posX;
        int y = current.posY;
        
        Element n1, n2, n3, n4, n5, n6;
        // Even rows reach left (x-1 and x) into the rows above and below, and odd rows reach right
        // (x and x+1); for x=3 at y=2, the cells above are (2,1) and (3,1).
        if (y % 2 == 0) {
            n1 = state.getTile(x - 1, y - 1);
            n2 = state.getTile(x, y - 1);
            n3 = state.getTile(x - 1, y);
            n4 = state.getTile(x + 1, y);
            n5 = state.getTile(x - 1, y + 1);
            n6 = state.getTile(x, y + 1);
        } else {
            n1 = state.getTile(x, y - 1);
            n2 = state.getTile(x + 1, y - 1);
            n3 = state.getTile(x - 1, y);
            n4 = state.getTile(x + 1, y);
            n5 = state.getTile(x, y + 1);
            n6 = state.getTile(x + 1, y + 1);
        }
        
        if (n1 != null && !queue.contains(n1) && !n1.flagH) {
            n1.flagH = true;
            queue.add(n1);
        }
        if (n2 != null && !queue.contains(n2) && !n2.flagH) {
            n2.flagH = true;
            queue.add(n2);
        }
        if (n3 != null && !queue.contains(n3) && !n3.flagH) {
            n3.flagH = true;
            queue.add(n3);
        }
        if (n4 != null && !queue.contains(n4) && !n4.flagH) {
            n4.flagH = true;
            queue.add(n4);
        }
        if (n5 != null && !queue.contains(n5) && !n5.flagH) {
            n5.flagH = true;
            queue.add(n5);
        }
        if (n6 != null && !queue.contains(n6) && !n6.flagH) {
            n6.flagH = true;
            queue.add(n6);
        }
    }
    
    for (Element el : elements.values()) {
        // Any element the fill did not reach counts as falling, unless the caller has already
        // listed it in exceptions.
        if (el != null && !el.flagH 
                && !result.contains(el)
                && !exceptions.contains(el)) {
            result.add(el);
        }
    }
    
    for (Element el : closed) {
        ArrayList<Element> neighbors = getNeighbors(el);
        // An anchor with no neighbours is returned as falling as well, even though the fill marked
        // it.
        if (neighbors.size() == 0) {
            result.add(el);
        }
    }
    
    return result;
  }

  public MatchFinder(final GameBoardView board) {
    super(board);
  }
}
