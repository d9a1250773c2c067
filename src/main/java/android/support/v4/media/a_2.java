package android.support.v4.media;

/**
 * Outlined string joins and arithmetic of the game (merged by R8 under this name).
 */
public final class a_2 {
    private a_2() {
    }

    public static String f(String prefix, Object value) {
        return prefix + value;
    }

    public static String e(int value, String prefix) {
        return prefix + value;
    }

    /** a·b + c + d. */
    public static float c(float a, float b, float c, float d) {
        return a * b + c + d;
    }
}
