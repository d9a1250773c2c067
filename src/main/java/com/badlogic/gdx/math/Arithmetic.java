package com.badlogic.gdx.math;

/**
 * The game's outlined arithmetic (merged by R8 into this package; not part of libGDX).
 */
public final class Arithmetic {
    private Arithmetic() {
    }

    /**
     * (minuend - subtrahend) / divisor + addend, e.g. the stage height's margin over 1280 halved,
     * plus an offset.
     */
    public static float subtractDivideAdd(float minuend, float subtrahend, float divisor, float addend) {
        return (minuend - subtrahend) / divisor + addend;
    }
}
