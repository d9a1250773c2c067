/*
 * An effect of type common that supplies no cell positions: affectedCells always returns null, so
 * callers must handle a null list.
 */
package match3.magic;

import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.enums.MagicType;
import effect.MagicEffect;

import java.util.List;

public final class CommonMagic extends MagicEffect {

    public CommonMagic() {
        super();
    }

    @Override
    public final MagicType magicType() {
        return MagicType.common;
    }

    @Override
    public final List<GridPoint2> affectedCells() {
        return null;
    }
}
