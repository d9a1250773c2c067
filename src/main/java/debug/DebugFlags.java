package debug;

/**
 * The debug level the managers read.
 */
public final class DebugFlags {
    public static int level;
}
