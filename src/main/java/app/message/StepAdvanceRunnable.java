/*
 * Adapts FlowerCoveringSpread.advance to the Runnable interface so that it can be run later.
 */
package app.message;

public final class StepAdvanceRunnable implements Runnable {
    public final FlowerCoveringSpread step;

    @Override
    public final void run() {
        step.advance();
    }

    public StepAdvanceRunnable(FlowerCoveringSpread step) {
        this.step = step;
    }
}
