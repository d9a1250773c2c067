package android.support.v4.media;

/**
 * Outlined string joins and arithmetic of the game (merged by R8 into one class).
 */
public final class TextUtil {
    private TextUtil() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }

    /** a·b + c + d. */
    public static float mulAdd(float a, float b, float c, float d) {
        return a * b + c + d;
    }
}
