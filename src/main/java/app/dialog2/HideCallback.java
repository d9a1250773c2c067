/*
 * Null-safe wrapper: run invokes the wrapped callback only when one was given, and otherwise does
 * nothing.
 */
package app.dialog2;

public final class HideCallback implements Runnable {

    public final Runnable callback;

    public HideCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Runnable callback = this.callback;
        if (callback != null) {
            callback.run();
        }
    }
}
