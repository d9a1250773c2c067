/*
 * Event tracker that reports level progress to Firebase Analytics. logInfo, logWarning and
 * logError send startLevel, finishLevel and failLevel events, each with the given string under the
 * "level" key. logDebug sends an event named by the string, with no parameters. The lifecycle
 * callbacks do nothing, and analytics must be set before any log call.
 */
package app.game2;

import android.os.Bundle;

import app.lifecycle.EventTracker;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseEventLogger implements EventTracker {
    public FirebaseAnalytics analytics;

    @Override
    public void logInfo(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("level", str);
        this.analytics.a.zzy("startLevel", bundle);
    }

    @Override
    public void logWarning(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("level", str);
        this.analytics.a.zzy("finishLevel", bundle);
    }

    @Override
    public void logError(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("level", str);
        this.analytics.a.zzy("failLevel", bundle);
    }

    @Override
    public void logDebug(String str) {
        Bundle bundle = new Bundle();
        // The event name comes straight from the caller, so it must be a name Analytics accepts.
        this.analytics.a.zzy(str, bundle);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
