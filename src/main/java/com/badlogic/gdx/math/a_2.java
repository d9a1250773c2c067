package com.badlogic.gdx.math;

/**
 * The game's outlined arithmetic (merged by R8 under this name; not part of libGDX).
 */
public final class a_2 {
    private a_2() {
    }

    /** (a - b) / c + d, e.g. the stage height's margin over 1280 halved, plus an offset. */
    public static float h(float a, float b, float c, float d) {
        return (a - b) / c + d;
    }
}
