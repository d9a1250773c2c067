/*
 * Wraps a callback that may be null; run forwards only when it is present, so callers such as
 * PetLevelUpDialog.hide can accept null.
 */
package app.pet.dialog;

public final class OptionalRunnable implements Runnable {
    public final Runnable delegate;

    public OptionalRunnable(Runnable runnable) {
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
