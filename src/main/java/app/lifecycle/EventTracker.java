/*
 * A lifecycle listener that also accepts log messages at four levels.
 */
package app.lifecycle;

public interface EventTracker extends LifecycleListener {

    void logInfo(String message);

    void logWarning(String message);

    void logError(String message);

    void logDebug(String message);
}
