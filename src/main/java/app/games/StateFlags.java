/*
 * Holds two process-wide boolean flags on one shared instance.
 */
package app.games;

public final class StateFlags {
    public static final StateFlags shared = new StateFlags();
    public boolean loaded;
    public boolean ready;
}
