/*
 * Runnable that advances its ArmBombsStep; that step schedules it 0.1 s after starting the shield
 * animations.
 */
package app.message;

public final class RunStepTask implements Runnable {

    public final ArmBombsStep step;

    public RunStepTask(ArmBombsStep step) {
        this.step = step;
    }

    @Override
    public final void run() {
        step.advance();
    }
}
