package app.tasks;

/**
 * String helpers.
 */
public final class TimeFormat {

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
