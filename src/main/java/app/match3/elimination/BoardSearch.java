/*
 * Answers structural questions about a hex board of offset rows, even rows holding 11 cells and
 * odd rows 10, by reading the element grid through board2.getTile and board2.cellMap. Neighbour
 * offsets depend on row parity and are derived in getNeighborCells; getNeighbors,
 * getOccupiedNeighbors, collectConnected, collectSameType, getNeighborsOfAll and findSpawnCells
 * build on it, while findFallingElements and getAdjacentSlots repeat the same offsets inline.
 * findFallingElements keeps its reachability marks in each element's shared flagH field, so it
 * overwrites whatever those flags held before. Stage-space helpers convert grid positions through
 * board.cellToStage or an element's screen position.
 */
package app.match3.elimination;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.fenvabex.match3.core.entity.ElementPosition;
import com.fenvabex.match3.core.enums.ElementType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.board.GameBoardView;
import app.context.BoardState;
import app.context.Element;
import app.element.RotateBossElement;
import app.query.BoardQuery;
import msg.CellUtil;

/**
 * Board queries over the hex grid: elements no longer attached to the board,
 * empty cells next to elements, neighbours, explosion targets, adjacent free
 * cells for throws, and free-cell checks.
 */
public class BoardSearch implements BoardQuery {

    /** The board we're querying. */
    public final GameBoardView board;

    /** Level runtime state — the session's element grid {@code cellMap} lives here. */
    public final BoardState board2;

    /**
     * Caches board.levelState once, so if the board's levelState field is later reassigned this
     * instance keeps reading the old state.
     */
    public BoardSearch(GameBoardView board) {
        this.board = board;
        this.board2 = board.levelState;
    }

    // ─── Stable predicate ────────────────────────────────────────────

    /**
     * True when an element has a cell action and none of the bomb, shield,
     * link or combined states is set.
     */
    public static boolean isStable(Element element) {
        // A null element is simply not stable. collectExplosionTargets spreads only from elements
        // that pass this test.
        return element != null
                && element.elementAction != null
                && element.platformEffect == null
                && !element.hasShieldEffect()
                && !element.hasLinkedEffect()
                && element.comboEffect == null;
    }

    /** Append {@code src} into {@code target} keeping element identity unique. */
    public static void addUnique(List<Element> target, List<Element> src) {
        for (Element el : src) {
            // contains relies on equals and scans target for each source element; elements already
            // in target keep their place and new ones are appended in src order.
            if (!target.contains(el)) {
                target.add(el);
            }
        }
    }

    /** Orders elements top row first, then left to right within a row. */
    public static void sortElements(List<Element> list) {
        // Example: an element at posX 5, posY 1 sorts before one at posX 2, posY 3 because rows
        // are compared first; within row 3, posX 2 comes before posX 7.
        list.sort((a, b) -> a.posY != b.posY ? a.posY - b.posY : a.posX - b.posX);
    }

    /** Flag every element in {@code list} as exploded. */
    public static void markAll(ArrayList<Element> list) {
        if (list.size() > 0) {
            for (Element element : list) {
                element.exploded = true;
            }
        }
    }


    // ─── Query cleanup: find elements that are now floating ─────────

    /**
     * Returns the elements that are connected neither to row 0 nor to an element
     * with a spark effect (skipping those already in {@code floatingList}), plus
     * spark elements that have no neighbours.
     */
    @Override
    public ArrayList<Element> findFallingElements(ArrayList<Element> floatingList) {
        ArrayList<Element> fallingList = new ArrayList<Element>();
        ArrayList<Element> hasSparks = new ArrayList<Element>();
        Element elem = null;

        // Clear all reachability marks
        for (Element te : board2.cellMap.values()) {
            if (te != null) {
                // Without this reset, marks from an earlier call would count as reachable and hide
                // elements that are now detached.
                te.flagH = false;
            }
        }

        ArrayList<Element> resultMap = new ArrayList<Element>();

        // Anchors: every spark element and every element in row 0 is marked and queued. Spark
        // elements are also remembered in hasSparks for the isolation check at the end.
        for (Element elem2 : board2.cellMap.values()) {
            if (elem2 != null) {
                if (elem2.sparkEffect != null) {
                    hasSparks.add(elem2);
                    resultMap.add(elem2);
                    elem2.flagH = true;
                } else if (elem2.posY == 0) {
                    resultMap.add(elem2);
                    elem2.flagH = true;
                }
            }
        }

        Element slot;
        // Breadth-first walk: remove(0) treats resultMap as a FIFO queue, and an element is queued
        // only while its flagH is still false, so each element is visited once. When the queue
        // empties, flagH is true for exactly the elements linked to an anchor.
        while (resultMap.size() > 0) {
            elem = resultMap.remove(0);
            int ppx = elem.posX;
            int ppy = elem.posY;

            // Branch on row parity to pick the 6 neighbors.
            if (ppy % 2 == 0) {
                // Even row example: (3, 2) looks at (2,1), (3,1), (2,2), (4,2), (2,3) and (3,3).
                // The odd branch shifts the diagonal columns one to the right, so (3, 1) looks at
                // (3,0), (4,0), (2,1), (4,1), (3,2) and (4,2).
                slot = board2.getTile(ppx - 1, ppy - 1);   // NW
                Element slotNE = board2.getTile(ppx, ppy - 1);   // NE
                Element slotW = board2.getTile(ppx - 1, ppy);   // W
                Element slotE = board2.getTile(ppx + 1, ppy);   // E
                Element slotSW = board2.getTile(ppx - 1, ppy + 1);   // SW
                Element slotSE = board2.getTile(ppx, ppy + 1);   // SE

                if (slot != null && !resultMap.contains(slot) && !slot.flagH) {
                    slot.flagH = true;
                    resultMap.add(slot);
                }

                if (slotNE != null && !resultMap.contains(slotNE) && !slotNE.flagH) {
                    slotNE.flagH = true;
                    resultMap.add(slotNE);
                }

                if (slotW != null && !resultMap.contains(slotW) && !slotW.flagH) {
                    slotW.flagH = true;
                    resultMap.add(slotW);
                }

                if (slotE != null && !resultMap.contains(slotE) && !slotE.flagH) {
                    slotE.flagH = true;
                    resultMap.add(slotE);
                }

                if (slotSW != null && !resultMap.contains(slotSW) && !slotSW.flagH) {
                    slotSW.flagH = true;
                    resultMap.add(slotSW);
                }

                if (slotSE != null && !resultMap.contains(slotSE) && !slotSE.flagH) {
                    slotSE.flagH = true;
                    resultMap.add(slotSE);
                }
            } else {
                slot = board2.getTile(ppx, ppy - 1);       // NW
                Element slotNE = board2.getTile(ppx + 1, ppy - 1);   // NE
                Element slotW = board2.getTile(ppx - 1, ppy);        // W
                Element slotE = board2.getTile(ppx + 1, ppy);        // E
                Element slotSW = board2.getTile(ppx, ppy + 1);       // SW
                Element slotSE = board2.getTile(ppx + 1, ppy + 1);   // SE

                if (slot != null && !resultMap.contains(slot) && !slot.flagH) {
                    slot.flagH = true;
                    resultMap.add(slot);
                }

                if (slotNE != null && !resultMap.contains(slotNE) && !slotNE.flagH) {
                    slotNE.flagH = true;
                    resultMap.add(slotNE);
                }

                if (slotW != null && !resultMap.contains(slotW) && !slotW.flagH) {
                    slotW.flagH = true;
                    resultMap.add(slotW);
                }

                if (slotE != null && !resultMap.contains(slotE) && !slotE.flagH) {
                    slotE.flagH = true;
                    resultMap.add(slotE);
                }

                if (slotSW != null && !resultMap.contains(slotSW) && !slotSW.flagH) {
                    slotSW.flagH = true;
                    resultMap.add(slotSW);
                }

                if (slotSE != null && !resultMap.contains(slotSE) && !slotSE.flagH) {
                    slotSE.flagH = true;
                    resultMap.add(slotSE);
                }
            }
        }

        // Collect floating elements (not marked, not in floatingList)
        for (Element etest : board2.cellMap.values()) {
            // An element still unflagged had no path to any anchor. Elements the caller already
            // listed in floatingList are left out, and the fallingList check keeps each element
            // from being added twice.
            if (etest != null && (!etest.flagH && !fallingList.contains(etest) && !floatingList.contains(etest))) {
                fallingList.add(etest);
            }
        }

        // Spark elements that have no neighbors fall too
        for (Element etest : hasSparks) {
            // Spark elements were flagged as anchors, so the loop above never adds them. Here a
            // spark element with no occupied neighbour is added to the result as well.
            ArrayList<Element> neighbors = this.getNeighbors(etest);
            if (neighbors.size() == 0) {
                fallingList.add(etest);
            }
        }

        return fallingList;
    }

    // ─── Grid queries ───────────────────────────────────────────────

    /**
     * Returns the empty cells next to the elements in the lowest 13 occupied rows.
     */
    @Override
    public ArrayList<GridPoint2> findSpawnCells() {
        ArrayList<GridPoint2> list = new ArrayList<GridPoint2>();

        // Only the 13 rows from maxRow - 12 through maxRow are scanned. For example, maxRow 20
        // scans rows 8 to 20, while maxRow 5 gives -7, which is clamped to 0. On an empty board
        // getMaxRow returns 0, row 0 holds nothing, and the result is empty.
        int maxRow = this.getMaxRow();

        int startRow = maxRow - 12;
        if (startRow < 0) {
            startRow = 0;
        }

        ArrayList<Element> listMap = new ArrayList<Element>();
        for (int i = startRow; i <= maxRow; i++) {
            // Columns 0 to 10 are read on every row, odd rows included.
            for (int k = 0; k < 11; k++) {
                Element eTmp = board2.getTile(k, i);
                if (eTmp != null) {
                    listMap.add(eTmp);
                }
            }
        }

        for (Element en : listMap) {
            ArrayList<GridPoint2> neighborGcs = this.getNeighborCells(new GridPoint2(en.posX,
                    en.posY));

            for (GridPoint2 cell : neighborGcs) {
                // The empty branch skips cells that are already collected. GridPoint2 compares by
                // x and y, so a cell reached from two elements is kept once. The column limit is
                // 11 on even rows and 10 on odd rows, and a cell is kept only when getTile returns
                // null for it.
                if (list.contains(cell)) {
                } else if (cell.y % 2 == 0 && cell.x >= 0 && cell.x < 11) {
                    Element etan = board2.getTile(cell.x, cell.y);
                    if (etan == null) {
                        list.add(cell);
                    }
                } else if (cell.y % 2 == 1 && cell.x >= 0 && cell.x < 10) {
                    Element etan = board2.getTile(cell.x, cell.y);
                    if (etan == null) {
                        list.add(cell);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Recursively collects every element connected to {@code elem},
     * including itself, into {@code resultMap}.
     */
    public final void collectConnected(ArrayList<Element> resultMap, Element elem) {
        // Depth-first: an element is added before its neighbours are recursed into, and the
        // contains checks stop revisits, so the walk ends once the whole occupied group around
        // elem is in resultMap. Elements already in resultMap on entry are not expanded, so a
        // pre-filled list blocks the walk at those elements. Recursion depth grows with the size
        // of the group.
        if (!resultMap.contains(elem)) {
            resultMap.add(elem);
        }

        ArrayList<Element> elems = getNeighbors(elem);
        for (Element t : elems) {
            if (t != null) {
                if (!resultMap.contains(t)) {
                    resultMap.add(t);

                    //rekurze
                    collectConnected(resultMap, t);
                }
            }
        }
    }

    /**
     * Adds el without any check, then spreads only when el.isInvulnerable(). A neighbour joins and
     * is recursed into only if it is also invulnerable and isType(elType). The start element's own
     * type is never checked, and a start element that is not invulnerable yields just itself.
     */
    public final void collectSameType(Element el, ElementType elType, ArrayList<Element> list) {
        if (!list.contains(el)) {
            list.add(el);
        }

        if (el.isInvulnerable()) {
            ArrayList<Element> temp = new ArrayList<Element>();
            ArrayList<Element> neighbors = getNeighbors(el);

            if (neighbors.size() > 0) {
                for (Element t : neighbors) {
                    if (t != null) {
                        if (t.isInvulnerable()) {
                            if (t.isType(elType)) {
                                temp.add(t);
                            }
                        }
                    }
                }
            }

            // Matching neighbours are gathered into temp first and recursed into afterwards. The
            // list.contains check made at recursion time stops cycles between elements that border
            // each other.
            for (Element t2 : temp) {
                if (t2 != null) {
                    if (!list.contains(t2)) {
                        list.add(t2);

                        //rekurze
                        collectSameType(t2, elType, list);
                    }
                }
            }
        }
    }

    /**
     * Filters every non-null element of cellMap through isInPlayArea. The result follows cellMap's
     * iteration order.
     */
    public final ArrayList<Element> getInBoundsElements() {
        ArrayList<Element> list = new ArrayList<Element>();

        for (Element e : board2.cellMap.values()) {
            if (e != null) {
                if (this.isInPlayArea(e)) {
                    list.add(e);
                }
            }
        }

        return list;
    }

    /**
     * Chain-reaction collector: originEl must pass isStable. Then each cell from its
     * elementAction.affectedCells that holds an element is added once, except RotateBossElement
     * instances. An added element that has an elementAction is recursed into, and it spreads
     * further only if it is stable itself. originEl is added only when one of the affected cells
     * holds it.
     */
    public final void collectExplosionTargets(ArrayList<Element> listResult, Element originEl) {
        if (originEl != null) {
            if (isStable(originEl)) {
                List affectedGps = originEl.elementAction.affectedCells();
                if (affectedGps != null && affectedGps.size() > 0) {
                    Iterator afi = affectedGps.iterator();
                    while (afi != null && afi.hasNext()) {
                        // The raw List is cast item by item, so any entry that is not a GridPoint2
                        // throws ClassCastException.
                        GridPoint2 gc = (GridPoint2) afi.next();
                        Element ce = board2.getTile(gc.x, gc.y);
                        if (ce != null) {
                            if (!(ce instanceof RotateBossElement)) {
                                if (!listResult.contains(ce)) {
                                    listResult.add(ce);

                                    if (ce.elementAction != null) {
                                        //rekurze
                                        collectExplosionTargets(listResult, ce);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Lists the free cells around elem, each with its grid position and a stage position. Stage
     * positions start from the screen position plus 32.5 on each axis. Same-row cells lie 65 to
     * either side. Diagonal cells lie 32.5 sideways and 56.3 along y, with row y - 1 at +56.3 and
     * row y + 1 at -56.3. Grid offsets match getNeighborCells, and a cell qualifies only when
     * isFreeCell holds for it.
     */
    public final ArrayList<ElementPosition> getAdjacentSlots(Element elem) {
        ArrayList<ElementPosition> listRes = new ArrayList<ElementPosition>();

        int x = elem.posX;
        int y = elem.posY;

        Vector2 v2 = elem.getScreenPosition();
        final float defaultOffsetX = 32.5f;
        final float defaultOffsetY = 32.5f;

        float startX = v2.x + defaultOffsetX;
        float startY = v2.y + defaultOffsetY;

        if (y % 2 == 0) {
            int bottomY = y - 1;
            int topY = y + 1;

            if (bottomY >= 0 && x - 1 >= 0) {
                if (this.isFreeCell(x - 1, bottomY)) {
                    ElementPosition epLeftBottom = new ElementPosition(startX - 32.5f, startY + 56.3f, x - 1, bottomY);
                    listRes.add(epLeftBottom);
                }
            }

            if (bottomY >= 0 && x + 1 < 11) {
                if (this.isFreeCell(x, bottomY)) {
                    ElementPosition epRightBottom = new ElementPosition(startX + 32.5f, startY + 56.3f, x, bottomY);
                    listRes.add(epRightBottom);
                }
            }

            if (x - 1 >= 0) {
                if (this.isFreeCell(x - 1, y)) {
                    // left elem
                    ElementPosition epLeft = new ElementPosition(startX - 65f, startY, x - 1, y);
                    listRes.add(epLeft);
                }
            }


            if (x + 1 < 11) {
                if (this.isFreeCell(x + 1, y)) {
                    // right elem
                    ElementPosition epRight = new ElementPosition(startX + 65f, startY, x + 1, y);
                    listRes.add(epRight);
                }
            }

            if (x - 1 >= 0) {
                if (this.isFreeCell(x - 1, topY)) {
                    // top left
                    ElementPosition epTopLeft = new ElementPosition(startX - 32.5f, startY - 56.3f, x - 1, topY);
                    listRes.add(epTopLeft);
                }
            }


            // topY is odd here, so x < 10 keeps column x inside that row's 10 cells.
            if (x < 10) {
                if (this.isFreeCell(x, topY)) {
                    // top right
                    ElementPosition epTopRight = new ElementPosition(startX + 32.5f, startY - 56.3f, x, topY);
                    listRes.add(epTopRight);
                }
            }
        } else {
            // Odd rows are shifted half a cell to the right, so the diagonal columns become x and
            // x + 1 instead of x - 1 and x.
            int bottomY = y - 1;

            if (bottomY >= 0) {
                if (this.isFreeCell(x, bottomY)) {
                    ElementPosition epLeftBottom = new ElementPosition(startX - 32.5f, startY + 56.3f, x, bottomY);
                    listRes.add(epLeftBottom);
                }
            }

            if (bottomY >= 0 && x + 1 < 11) {
                if (this.isFreeCell(x + 1, bottomY)) {
                    ElementPosition epRightBottom = new ElementPosition(startX + 32.5f, startY + 56.3f, x + 1, bottomY);
                    listRes.add(epRightBottom);
                }
            }

            if (x - 1 >= 0) {
                if (this.isFreeCell(x - 1, y)) {
                    // left elem
                    ElementPosition epLeft = new ElementPosition(startX - 65f, startY, x - 1, y);
                    listRes.add(epLeft);
                }
            }


            // x + 1 < 10 matches the 10 cells of an odd row.
            if (x + 1 < 10) {
                if (this.isFreeCell(x + 1, y)) {
                    // right elem
                    ElementPosition epRight = new ElementPosition(startX + 65f, startY, x + 1, y);
                    listRes.add(epRight);
                }
            }

            // Row y + 1 is even and has 11 columns, so any odd-row x from 0 to 9 is a valid column
            // there and no column check is needed.
            if (this.isFreeCell(x, y + 1)) {
                ElementPosition epTopLeft = new ElementPosition(startX - 32.5f, startY - 56.3f, x, y + 1);
                listRes.add(epTopLeft);
            }

            if (x + 1 < 11) {
                if (this.isFreeCell(x + 1, y + 1)) {
                    // top right
                    ElementPosition epTopRight = new ElementPosition(startX + 32.5f, startY - 56.3f, x + 1, y + 1);
                    listRes.add(epTopRight);
                }
            }
        }

        return listRes;
    }

    /**
     * Looks up each candidate cell from getNeighborCells and keeps only the elements found, in
     * getNeighborCells order.
     */
    public final ArrayList<Element> getOccupiedNeighbors(GridPoint2 ijPoint) {
        ArrayList<Element> list = new ArrayList<Element>();
        ArrayList<GridPoint2> gcList = this.getNeighborCells(ijPoint);
        for (GridPoint2 gps : gcList) {
            if (board2.getTile(gps.x, gps.y) != null) {
                list.add(board2.getTile(gps.x, gps.y));
            }
        }
        return list;
    }

    /**
     * Union of the neighbours of every non-null element in els, with duplicates removed. Members
     * of els themselves appear in the result when they border another member.
     */
    public final ArrayList<Element> getNeighborsOfAll(ArrayList<Element> els) {
        ArrayList<Element> resList = new ArrayList<Element>();
        for (Element el : els) {
            if (el != null) {
                ArrayList<Element> neighbors = getNeighbors(el);
                if (neighbors.size() > 0) {
                    for (Element el2 : neighbors) {
                        if (!resList.contains(el2)) {
                            resList.add(el2);
                        }
                    }
                }
            }
        }
        return resList;
    }

    /**
     * Neighbors of a specific element.
     *
     * Returns only occupied (non-null) neighbor tiles.
     */
    public final ArrayList<Element> getNeighbors(Element elem) {
        GridPoint2 gc = new GridPoint2(elem.posX, elem.posY);
        return this.getOccupiedNeighbors(gc);
    }

    /**
     * Builds the candidate coordinates around gc according to row parity. Columns are clipped to
     * the 11 or 10 cells of the target row, and the row above is dropped when it would be -1.
     * Cells in row y + 1 are added with no row limit, so they can lie past the last occupied row.
     */
    public final ArrayList<GridPoint2> getNeighborCells(GridPoint2 gc) {
        ArrayList<GridPoint2> listGp = new ArrayList<GridPoint2>();

        // Even and odd rows are offset, so the diagonal neighbours depend on row parity.

        if (gc.y % 2 == 0) {
            //gc.y even
            int topY = gc.y - 1;
            if (topY >= 0) {
                if (gc.x - 1 >= 0) {
                    CellUtil.addCell(listGp, gc.x - 1, gc.y - 1);
                }
            }
            if (topY >= 0) {
                if (gc.x < 10) {
                    CellUtil.addCell(listGp, gc.x, gc.y - 1);
                }
            }

            if (gc.x - 1 >= 0) {
                CellUtil.addCell(listGp, gc.x - 1, gc.y);
            }

            if (gc.x + 1 < 11) {
                CellUtil.addCell(listGp, gc.x + 1, gc.y);
            }


            if (gc.x - 1 >= 0) {
                GridPoint2 tmp = new GridPoint2(gc.x - 1, gc.y + 1);
                listGp.add(tmp);
            }


            if (gc.x < 10) {
                GridPoint2 tmp = new GridPoint2(gc.x, gc.y + 1);
                listGp.add(tmp);
            }
        } else {
            //gc.y odd
            int topY = gc.y - 1;
            if (topY >= 0) {
                CellUtil.addCell(listGp, gc.x, gc.y - 1);
            }

            if (topY >= 0) {
                if (gc.x + 1 < 11) {
                    CellUtil.addCell(listGp, gc.x + 1, gc.y - 1);
                }
            }

            if (gc.x - 1 >= 0) {
                CellUtil.addCell(listGp, gc.x - 1, gc.y);
            }

            if (gc.x + 1 < 10) {
                CellUtil.addCell(listGp, gc.x + 1, gc.y);
            }

            GridPoint2 tmp = new GridPoint2(gc.x, gc.y + 1);
            listGp.add(tmp);

            if (gc.x + 1 < 11) {
                CellUtil.addCell(listGp, gc.x + 1, gc.y + 1);
            }
        }

        return listGp;
    }

    /** Y coordinate of the lowest existing element on the board. */
    public final float getLowestY() {
        // Returns Float.MAX_VALUE when cellMap holds no non-null element. Otherwise it returns the
        // smallest stage y among the elements.
        float y = Float.MAX_VALUE;
        for (Element t : board2.cellMap.values()) {
            if (t != null) {
                Vector2 v2 = board.cellToStage(t.posX, t.posY);
                if (v2.y < y) {
                    y = v2.y;
                }
            }
        }
        return y;
    }

    /** Highest ij.y occupied on the board. */
    public final int getMaxRow() {
        // Starts at 0, so an empty board and a board with elements only in row 0 both return 0.
        int maxPosY = 0;
        for (Element te : board2.cellMap.values()) {
            if (te != null) {
                if (te.posY > maxPosY) {
                    maxPosY = te.posY;
                }
            }
        }
        return maxPosY;
    }

    /** Y coordinate of the highest existing element on the board. */
    public final float getHighestY() {
        // An empty map falls back to the stage y of cell (0, 0). A map that holds only null values
        // skips this branch and returns -Float.MAX_VALUE.
        int cntOfCells = board2.cellMap.size();
        if (cntOfCells == 0) {
            Vector2 v2 = board.cellToStage(0, 0);
            return v2.y;
        }

        float y = -Float.MAX_VALUE;
        for (Element t : board2.cellMap.values()) {
            if (t != null) {
                Vector2 v2 = board.cellToStage(t.posX, t.posY);
                if (v2.y > y) {
                    y = v2.y;
                }
            }
        }
        return y;
    }

    /**
     * True when cell (x, y) is empty or holds an element that can combine.
     */
    public final boolean isFreeCell(int x, int y) {
        Element e = board2.getTile(x, y);
        if (e == null) {
            return true;  // empty cell is always free, don't even ask canCombine()
        }
        return e.canCombine();
    }

    /**
     * Is this element inside the play area?
     */
    public final boolean isInPlayArea(Element e) {
        Vector2 v2 = board.cellToStage(e.posX, e.posY);
        // Compares the cellToStage point of the element. The right limit is rightEdgeX pulled in
        // by 65, and y is checked only against the upper limit boardBottomY.
        return v2.x >= BoardState.leftEdgeX
                && v2.x <= BoardState.rightEdgeX - 65.0f
                && v2.y <= BoardState.boardBottomY;
    }
}
