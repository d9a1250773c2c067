/*
 * Swaps the panel's current and next shot, refreshes the aim dots, unlocks input, and then runs
 * the callback unless it was told to skip it.
 */
package app.board;

import app.context.Element;

public final class SwapBuffersRunnable implements Runnable {
    public final ShooterPanel board;
    public final boolean skipCallback;
    public final Runnable callback;

    public SwapBuffersRunnable(ShooterPanel board, boolean skipCallback, RotationClampRunnable callback) {
        this.board = board;
        this.skipCallback = skipCallback;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ShooterPanel panel = this.board;
        Element previous = panel.currentShot;

        panel.currentShot = panel.nextShot;
        panel.nextShot = previous;
        panel.refreshAimDots();
        panel.level.inputLocked = false;
        // When skipCallback is false, the callback must be non-null.
        if (!this.skipCallback) {
            this.callback.run();
        }
    }
}
