/*
 * Event tracker that forwards each log call unchanged to a FirebaseEventLogger. Its lifecycle
 * callbacks only call getClass on the logger, so they throw if logger is unset and never reach the
 * logger's own lifecycle methods.
 */
package app.game2;

import app.lifecycle.EventTracker;

public final class LevelEventProxy implements EventTracker {
    public FirebaseEventLogger logger;

    @Override
    public void logInfo(String str) {
        this.logger.logInfo(str);
    }

    @Override
    public void logWarning(String str) {
        this.logger.logWarning(str);
    }

    @Override
    public void logError(String str) {
        this.logger.logError(str);
    }

    @Override
    public void logDebug(String str) {
        this.logger.logDebug(str);
    }

    @Override
    public void onResume() {
        this.logger.getClass();
    }

    @Override
    public void onPause() {
        this.logger.getClass();
    }

    @Override
    public void onCreate() {
        this.logger.getClass();
    }

    @Override
    public void onStop() {
        this.logger.getClass();
    }

    @Override
    public void onDestroy() {
        this.logger.getClass();
    }
}
