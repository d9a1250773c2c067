package common;

/**
 * Debug switches read by shared helpers.
 */
public final class Flags {
    public static boolean enabled;

    private Flags() {
    }
}
