/*
 * Forwards run to a wrapped callback and does nothing when the callback is null. Both mode
 * branches behave the same, so mode never changes the outcome.
 */
package app.room.ui;

public final class SafeRunnableTwin implements Runnable {
    public final int mode;
    public final Runnable callback;

    public SafeRunnableTwin(int mode, Runnable callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                Runnable right = this.callback;
                if (right != null) right.run();
            }
            default -> {
                Runnable afterClick = this.callback;
                if (afterClick != null) afterClick.run();
            }
        }
    }
}
