/*
 * Maps a MagicType to a new MagicEffect instance on every call, so callers never share one.
 * Several types share a class and are told apart only by a constructor number or a stored type
 * field. A null type gives null, and any type not named here gets CommonMagic.
 */
package app.level.elements;

import com.fenvabex.match3.core.enums.MagicType;
import effect.MagicEffect;
import match3.magic.BigBombMagic;
import match3.magic.BigVerticalMagic;
import match3.magic.BombMagic;
import match3.magic.CommonMagic;
import match3.magic.DirectionalMagic;
import match3.magic.HorizontalMagic;
import match3.magic.Incr5Magic;
import match3.magic.LineMagic;
import match3.magic.TypedMagic;

/**
 * A fresh magic for each type; no type gives no magic.
 */
public final class MagicFactory {
    private MagicFactory() {
    }

    public static MagicEffect createMagic(MagicType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case bomb:
                return new BombMagic();
            case bigBomb:
                // bigBomb and same both build BigBombMagic and differ only by the argument, 0 or
                // 1.
                return new BigBombMagic(0);
            case same:
                return new BigBombMagic(1);
            case horizontal:
                return new HorizontalMagic();
            case bigHorizontal:
                // bigHorizontal and vertical share LineMagic with 0 and 1, while horizontal and
                // bigVertical each have a class of their own.
                return new LineMagic(0);
            case vertical:
                return new LineMagic(1);
            case bigVertical:
                return new BigVerticalMagic();
            case directL:
            case directLT:
            case directRT:
            case directR: {
                DirectionalMagic magic = new DirectionalMagic();
                // The four direct types share one class, and the type itself is stored as its
                // direction.
                magic.direction = type;
                return magic;
            }
            case incr1:
            case decr1: {
                TypedMagic magic = new TypedMagic();
                // incr1 and decr1 are told apart only by the stored type.
                magic.type = type;
                return magic;
            }
            case incr5:
                return new Incr5Magic();
            default:
                // Every enum value this switch does not name falls here.
                return new CommonMagic();
        }
    }
}
