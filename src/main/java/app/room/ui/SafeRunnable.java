/*
 * Wraps another runnable and runs it only when it is non-null. Mode 0 and every other mode take
 * the same null-checked path, so a null callback does nothing.
 */
package app.room.ui;

public final class SafeRunnable implements Runnable {
    public final int mode;
    public final Runnable callback;

    public SafeRunnable(int mode, Runnable callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                Runnable onTouch = this.callback;
                if (onTouch != null) onTouch.run();
            }
            default -> {
                Runnable left = this.callback;
                if (left != null) left.run();
            }
        }
    }
}
