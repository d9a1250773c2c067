/*
 * Callbacks for five lifecycle events: create, pause, resume, stop and destroy.
 */
package app.lifecycle;

public interface LifecycleListener {
    void onCreate();
    void onPause();
    void onResume();
    void onDestroy();
    void onStop();
}
