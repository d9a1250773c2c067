/*
 * Holds a zero default, and requests an integer number format once when the class loads.
 */
package app.core;

import java.text.NumberFormat;

public final class Defaults {
    public static final int defaultValue = 0;

    static {
        NumberFormat.getIntegerInstance();
    }
}
