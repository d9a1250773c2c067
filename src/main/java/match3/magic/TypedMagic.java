/*
 * Reports whatever MagicType is stored in the public type field (null until assigned) and always
 * returns null as its cell list.
 */
package match3.magic;

import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.enums.MagicType;
import effect.MagicEffect;

import java.util.List;

public final class TypedMagic extends MagicEffect {

    public MagicType type;

    public TypedMagic() {
        super();
    }

    @Override
    public final MagicType magicType() {
        return type;
    }

    @Override
    public final List<GridPoint2> affectedCells() {
        return null;
    }
}
