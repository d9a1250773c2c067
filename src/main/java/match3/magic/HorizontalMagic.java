/*
 * Returns every cell in the element's row, starting at column 0. Even rows hold 11 cells and odd
 * rows hold 10, so an element on row 3 yields columns 0 through 9.
 */
package match3.magic;

import app.context.Element;
import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.enums.MagicType;
import effect.MagicEffect;

import java.util.ArrayList;
import java.util.List;

public final class HorizontalMagic extends MagicEffect {

    public HorizontalMagic() {
        super();
    }

    @Override
    public final MagicType magicType() {
        return MagicType.horizontal;
    }

    @Override
    public final List<GridPoint2> affectedCells() {
        List<GridPoint2> affectedCells = new ArrayList<GridPoint2>(10);

        Element ss = element;
        int y = ss.posY;
        int maxX = 10;
        if (y % 2 == 0)
            maxX = 11;
        for (int x = 0; x < maxX; x++) {
            affectedCells.add(new GridPoint2(x, y));
        }
        return affectedCells;
    }
}
