/*
 * Runnable that advances its ScoreCollectStep; that step schedules it 0.2 s after applying booster
 * totals.
 */
package app.message;

public final class FinishStepTask implements Runnable {

    public final ScoreCollectStep step;

    public FinishStepTask(ScoreCollectStep step) {
        this.step = step;
    }

    @Override
    public final void run() {
        step.advance();
    }
}
