/*
 * The public direction field does two jobs: it is reported as the magic type, and it selects the
 * shape of the cell list. directL takes the element's row from column 0 up to x, and directR takes
 * it from x up to boardState.widthCells, both inclusive. directLT and directRT walk a diagonal
 * toward lower row numbers across staggered rows. LT moves one column left only when leaving an
 * even row, and RT moves one column right only when leaving an odd row. Any other direction,
 * including null, gives an empty list.
 */
package match3.magic;

import app.board.GameBoardView;
import app.context.BoardState;
import app.context.Element;
import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.enums.MagicType;
import effect.MagicEffect;

import java.util.ArrayList;
import java.util.List;

public final class DirectionalMagic extends MagicEffect {

    /**
     * Must be set before use; it is null until assigned.
     */
    public MagicType direction;

    public DirectionalMagic() {
        super();
    }

    @Override
    public final MagicType magicType() {
        return direction;
    }

    @Override
    public final List<GridPoint2> affectedCells() {
        List<GridPoint2> affectedCells = new ArrayList<GridPoint2>(10);
        Element ss = element;
        int x = ss.posX;
        int y = ss.posY;
        if (direction == MagicType.directL) {
            for (int x1 = 0; x1 <= x; x1++) {
                affectedCells.add(new GridPoint2(x1, y));
            }
        } else if (direction == MagicType.directR) {
            for (int x1 = x; x1 <= boardState.widthCells; x1++) {
                affectedCells.add(new GridPoint2(x1, y));
            }
        } else {
            int maxCells;
            if (direction == MagicType.directLT) {
                // The diagonal length shrinks as the element sits further below the top row. With
                // a max row of 14 and y of 10, the walk covers at most 7 cells. A value of 0 or
                // less yields an empty list.
                maxCells = 11 - (board.elementGrid.getMaxRow() - y);
                GridPoint2 pss = new GridPoint2(x, y);
                for (int i = 0; i < maxCells; i++) {
                    // Once the walk hits row 0 or a side edge, pss becomes null and the remaining
                    // iterations add nothing.
                    if (pss != null) {
                        affectedCells.add(pss);
                        if ((pss.y % 2 == 0) && (pss.x - 1 >= 0) && (pss.y - 1 >= 0))
                            pss = new GridPoint2(pss.x - 1, pss.y - 1);
                        else if ((pss.y % 2 == 1) && (pss.y - 1 >= 0))
                            pss = new GridPoint2(pss.x, pss.y - 1);
                        else
                            pss = null;
                    }
                }
            } else if (direction == MagicType.directRT) {
                maxCells = 11 - (board.elementGrid.getMaxRow() - y);
                GridPoint2 pss = new GridPoint2(x, y);
                for (int i = 0; i < maxCells; i++) {
                    if (pss != null) {
                        affectedCells.add(pss);
                        if ((pss.y % 2 == 0) && (pss.y - 1 >= 0)) {
                            pss = new GridPoint2(pss.x, pss.y - 1);
                        } else if ((pss.y % 2 == 1) && (pss.x + 1 < boardState.widthCells)
                                && (pss.y - 1 >= 0)) {
                            pss = new GridPoint2(pss.x + 1, pss.y - 1);
                        } else
                            pss = null;
                    }
                }
            }
        }
        return affectedCells;
    }
}
