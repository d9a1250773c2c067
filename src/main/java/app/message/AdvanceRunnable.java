/*
 * Wraps a MagicDirectionStep so that its advance method can run later as a Runnable, such as a
 * delayed scene2d run action.
 */
package app.message;

public final class AdvanceRunnable implements Runnable {
    public final MagicDirectionStep step;

    @Override
    public final void run() {
        step.advance();
    }

    public AdvanceRunnable(MagicDirectionStep step) {
        this.step = step;
    }
}
