package com.badlogic.gdx.backends.android;

/**
 * The game's outlined string joins (merged by R8 into this package; not part of libGDX).
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** The builder holding first to fifth in order, for the caller to go on appending. */
    public static StringBuilder builder(String first, int second, String third, String fourth, int fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }
}
