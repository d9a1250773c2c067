/*
 * variant selects between two shapes. Variant 0 reports bigHorizontal and returns three full rows:
 * the element's row y, and rows y-1 and y-2. Any other variant reports vertical and returns a
 * narrow column in the seven rows above the element (y-1 through y-7). Rows whose parity differs
 * from the element's row get two cells, and rows of the same parity get only column x. Column rows
 * below 0 are skipped, but the three-row shape does not check whether y-1 or y-2 fall below 0.
 */
package match3.magic;

import app.context.Element;
import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.enums.MagicType;
import effect.MagicEffect;
import msg.CellUtil;

import java.util.ArrayList;
import java.util.List;

public final class LineMagic extends MagicEffect {

    public final int variant;

    public LineMagic(int variant) {
        super();
        this.variant = variant;
    }

    @Override
    public final MagicType magicType() {
        switch (variant) {
            case 0:
                return MagicType.bigHorizontal;
            default:
                break;
        }
        return MagicType.vertical;
    }

    @Override
    public final List<GridPoint2> affectedCells() {
        switch (variant) {
            case 0:
                List<GridPoint2> affectedCells = new ArrayList<GridPoint2>(10);

                Element ss = element;
                int y = ss.posY;
                // even rows hold 11 cells, odd rows 10
                int rowLength = 10;
                // The middle row has the other parity, so its length differs. For example, y=4
                // gives rows of 11, 10 and 11 cells, for 32 in all.
                int middleRowLength = 11;
                if (y % 2 == 0) {
                    middleRowLength = 10;
                    rowLength = 11;
                }
                for (int x = 0; x < rowLength; x++) {
                    affectedCells.add(new GridPoint2(x, y));
                }
                for (int x = 0; x < middleRowLength; x++) {
                    affectedCells.add(new GridPoint2(x, y - 1));
                }
                for (int x = 0; x < rowLength; x++) {
                    affectedCells.add(new GridPoint2(x, y - 2));
                }
                return affectedCells;
            default:
                break;
        }

        List<GridPoint2> structure = new ArrayList<GridPoint2>(15);

        Element ss = element;
        int x = ss.posX;
        int y = ss.posY;

        if (y % 2 == 0)
            for (int line = 1; line <= 7; line++) {
                if (line % 2 == 1) {
                    int x1 = x - 1;
                    int y1 = y - line;
                    if (y1 >= 0) {
                        // On an even-row element, the odd-offset rows reach left to x-1.
                        if (x1 >= 0)
                            CellUtil.addCell(structure, x1, y1);
                        CellUtil.addCell(structure, x, y1);
                    }
                } else {
                    int y2 = y - line;
                    if (y2 >= 0)
                        CellUtil.addCell(structure, x, y2);
                }
            }
        else
            for (int line = 1; line <= 7; line++) {
                if (line % 2 == 1) {
                    int y1 = y - line;
                    if (y1 >= 0) {
                        CellUtil.addCell(structure, x, y1);
                        int x1 = x + 1;
                        // On an odd-row element, the odd-offset rows reach right to x+1, kept only
                        // while it is at most 10.
                        if ((x1 <= 10) && (y1 >= 0)) {
                            CellUtil.addCell(structure, x1, y1);
                        }
                    }
                } else {
                    int y2 = y - line;
                    if (y2 >= 0)
                        CellUtil.addCell(structure, x, y2);
                }
            }
        return structure;
    }
}
