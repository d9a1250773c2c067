/*
 * Builds a band of cells around the element's column, running from the grid's top row (getMaxRow)
 * down through at most ten rows below it. The rows are staggered, so the band's width depends on
 * each row's parity compared with the element's row. Rows of the same parity get x-1, x and x+1.
 * Rows of the other parity get a fourth cell: x-2 when the element's row is even, x+2 when it is
 * odd. Side cells are bounded by row length (10 on odd rows, 11 on even rows) and are added
 * through CellUtil.addCell.
 */
package match3.magic;

import app.board.GameBoardView;
import app.context.Element;
import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.enums.MagicType;
import effect.MagicEffect;
import msg.CellUtil;

import java.util.ArrayList;
import java.util.List;

public final class BigVerticalMagic extends MagicEffect {

    public BigVerticalMagic() {
        super();
    }

    @Override
    public final MagicType magicType() {
        return MagicType.bigVertical;
    }

    @Override
    public final List<GridPoint2> affectedCells() {
        List<GridPoint2> structure = new ArrayList<GridPoint2>(15);

        Element ss = element;
        int x = ss.posX;
        int y = ss.posY;

        // endY is clamped at 0, so at most 11 rows are scanned, inclusive. For example, a max row
        // of 14 scans rows 14 down to 4, and a max row of 6 scans rows 6 down to 0.
        int startY = board.elementGrid.getMaxRow();
        int endY = startY - 10;
        if (endY < 0)
            endY = 0;

        // The element's row is read only here for its parity, because the loop then reuses y as
        // its row counter.
        if (y % 2 == 0)
            for (y = startY; y >= endY; y--) {
                if (y % 2 == 1) {
                    int x1 = x - 2;
                    if (x1 >= 0)
                        CellUtil.addCell(structure, x1, y);
                    int x2 = x - 1;
                    if (x2 >= 0)
                        CellUtil.addCell(structure, x2, y);
                    // The centre cell is added directly, with no bounds check and without
                    // CellUtil.
                    structure.add(new GridPoint2(x, y));
                    int x3 = x + 1;
                    if (x3 < 10)
                        CellUtil.addCell(structure, x3, y);
                } else {
                    int x1 = x - 1;
                    if (x1 >= 0)
                        CellUtil.addCell(structure, x1, y);
                    structure.add(new GridPoint2(x, y));
                    int x3 = x + 1;
                    if (x3 < 11)
                        CellUtil.addCell(structure, x3, y);
                }
            }
        else
            for (y = startY; y >= endY; y--) {
                if (y % 2 == 1) {
                    int x1 = x - 1;
                    if (x1 >= 0)
                        CellUtil.addCell(structure, x1, y);
                    structure.add(new GridPoint2(x, y));
                    int x3 = x + 1;
                    if (x3 < 10)
                        CellUtil.addCell(structure, x3, y);
                } else {
                    int x1 = x - 1;
                    if (x1 >= 0)
                        CellUtil.addCell(structure, x1, y);
                    structure.add(new GridPoint2(x, y));
                    int x3 = x + 1;
                    if (x3 < 11)
                        CellUtil.addCell(structure, x3, y);
                    // The fourth cell sits on the right here, because even rows hold one more cell
                    // than odd rows.
                    int x4 = x + 2;
                    if (x4 < 11)
                        CellUtil.addCell(structure, x4, y);
                }
            }
        return structure;
    }
}
