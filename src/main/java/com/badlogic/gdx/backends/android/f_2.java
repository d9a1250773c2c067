package com.badlogic.gdx.backends.android;

/**
 * The game's outlined string joins (merged by R8 under this name; not part of libGDX).
 */
public final class f_2 {
    private f_2() {
    }

    public static String g(String a, String b, String c) {
        return a + b + c;
    }

    /** The builder holding a, i, b, c and j, for the caller to go on appending. */
    public static StringBuilder h(String a, int i, String b, String c, int j) {
        return new StringBuilder().append(a).append(i).append(b).append(c).append(j);
    }
}
