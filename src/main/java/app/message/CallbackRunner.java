/*
 * Wraps an optional callback as a Runnable; running it forwards to the callback and does nothing
 * when the callback is null.
 */
package app.message;

public final class CallbackRunner implements Runnable {
    public final Runnable callback;

    @Override
    public final void run() {
        if (callback != null) {
            callback.run();
        }
    }

    public CallbackRunner(Runnable callback) {
        this.callback = callback;
    }
}
