/*
 * Delayed callback that advances the CollectElementsStep it was built with when the board's delay
 * action fires.
 */
package app.message;

public final class InvokeStepRunnable implements Runnable {
    public final CollectElementsStep step;

    public InvokeStepRunnable(CollectElementsStep step) {
        this.step = step;
    }

    @Override
    public final void run() {
        this.step.advance();
    }
}
