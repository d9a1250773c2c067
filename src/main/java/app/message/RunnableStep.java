/*
 * Delayed callback that advances the MagicCounterStep it holds when that step's 0.4 second board
 * delay fires.
 */
package app.message;

public final class RunnableStep implements Runnable {
    public final MagicCounterStep step;

    public RunnableStep(MagicCounterStep step) {
        this.step = step;
    }

    @Override
    public final void run() {
        this.step.advance();
    }
}
