/*
 * Lists the six cells touching the element on a board whose rows are staggered. On even rows, the
 * cells above and below sit at x-1 and x. On odd rows, they sit at x and x+1. The list is built
 * without bounds checks, so an element on an edge yields coordinates off the board. For example,
 * an element at (3,4) gives (2,3), (3,3), (2,4), (4,4), (2,5) and (3,5).
 */
package match3.magic;

import app.context.Element;
import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.enums.MagicType;
import effect.MagicEffect;

import java.util.ArrayList;
import java.util.List;

public final class BombMagic extends MagicEffect {

    public BombMagic() {
        super();
    }

    @Override
    public final MagicType magicType() {
        return MagicType.bomb;
    }

    @Override
    public final List<GridPoint2> affectedCells() {
        List<GridPoint2> affectedCells = new ArrayList<GridPoint2>(10);

        Element ss = element;
        int x = ss.posX;
        int y = ss.posY;
        if (y % 2 == 0) {
            affectedCells.add(new GridPoint2(x - 1, y - 1));
            affectedCells.add(new GridPoint2(x, y - 1));
            affectedCells.add(new GridPoint2(x - 1, y));
            affectedCells.add(new GridPoint2(x + 1, y));
            affectedCells.add(new GridPoint2(x - 1, y + 1));
            affectedCells.add(new GridPoint2(x, y + 1));
        } else {
            affectedCells.add(new GridPoint2(x, y - 1));
            affectedCells.add(new GridPoint2(x + 1, y - 1));
            affectedCells.add(new GridPoint2(x - 1, y));
            affectedCells.add(new GridPoint2(x + 1, y));
            affectedCells.add(new GridPoint2(x, y + 1));
            affectedCells.add(new GridPoint2(x + 1, y + 1));
        }
        return affectedCells;
    }
}
