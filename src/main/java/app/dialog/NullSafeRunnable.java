/*
 * Wraps a Runnable that may be null so it can go into an action sequence; run does nothing when
 * the delegate is null.
 */
package app.dialog;

public final class NullSafeRunnable implements Runnable {
    public final Runnable delegate;

    public NullSafeRunnable(Runnable runnable) {
        this.delegate = runnable;
    }

    @Override
    public void run() {
        Runnable runnable = this.delegate;
        if (runnable != null) {
            runnable.run();
        }
    }
}
