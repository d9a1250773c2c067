/*
 * For variant 0 this effect reports the bigBomb type and gathers every cell that the board grid
 * lists as a neighbor of one of the element's neighbors, plus the element's own cell. Any other
 * variant reports same and returns null instead of a cell list.
 */
package match3.magic;

import app.board.GameBoardView;
import app.context.Element;
import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.enums.MagicType;
import effect.MagicEffect;

import java.util.ArrayList;
import java.util.List;

public final class BigBombMagic extends MagicEffect {

    public final int variant;

    public BigBombMagic(int variant) {
        super();
        this.variant = variant;
    }

    @Override
    public final MagicType magicType() {
        switch (variant) {
            case 0:
                return MagicType.bigBomb;
            default:
                break;
        }
        return MagicType.same;
    }

    @Override
    public final List<GridPoint2> affectedCells() {
        switch (variant) {
            case 0:
                Element ss = element;
                GridPoint2 pss = new GridPoint2(ss.posX, ss.posY);
                List<GridPoint2> affectedCells = new ArrayList<GridPoint2>();
                // If the grid reports no neighbors, the loop is skipped and the result is just the
                // element's own cell.
                ArrayList<GridPoint2> neighbors = board.elementGrid.getNeighborCells(pss);
                if (neighbors.size() > 0) {
                    for (GridPoint2 neighbor : neighbors) {
                        ArrayList<GridPoint2> neighbors2 = board.elementGrid.getNeighborCells(neighbor);
                        for (GridPoint2 neighbor2 : neighbors2) {
                            // Adjacent neighbors share neighbors of their own, so contains, which
                            // compares x and y through GridPoint2.equals, keeps each cell in the
                            // list once.
                            if ((neighbor2 != null) && (!affectedCells.contains(neighbor2))) {
                                affectedCells.add(neighbor2);
                            }
                        }
                    }
                }
                // The origin usually comes back as a neighbor of its neighbors, so it is added
                // only when that pass missed it.
                if (!affectedCells.contains(pss))
                    affectedCells.add(pss);
                return affectedCells;
            default:
                break;
        }
        return null;
    }
}
