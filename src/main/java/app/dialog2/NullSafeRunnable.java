/*
 * Runs the wrapped Runnable if it is not null; otherwise running it does nothing.
 */
package app.dialog2;

public final class NullSafeRunnable implements Runnable {
    public final Runnable runnable;

    public NullSafeRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        if (runnable != null) runnable.run();
    }
}
