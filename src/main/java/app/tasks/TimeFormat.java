package app.tasks;

/**
 * The game's small string joins: numbers for labels and level file names, and messages and paths
 * built around a number or a name.
 */
public final class TimeFormat {
    private TimeFormat() {
    }

    public static String format(int value) {
        return String.valueOf(value);
    }

    /** The message with the value after it; capacity sizes the builder. */
    public static String format(int capacity, int value, String message) {
        return new StringBuilder(capacity).append(message).append(value).toString();
    }

    public static String buildPath(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }

    public static String concat(int id, String prefix, String suffix) {
        return prefix + id + suffix;
    }

    public static String concat(String head, String separator, String tail) {
        return head + separator + tail;
    }
}
