/*
 * Counts one fed step on a partner and refreshes it. On the last step it also sets the game
 * state's paused flag and runs onFinish if one is set.
 */
package app.board;

public final class StepFinisher implements Runnable {
    public final PartnerManager.PartnerActor progress;
    public final int stepIndex;
    public final int totalSteps;
    public final Runnable onFinish;

    public StepFinisher(PartnerManager.PartnerActor progress, int stepIndex, int totalSteps) {
        this.progress = progress;
        this.stepIndex = stepIndex;
        this.totalSteps = totalSteps;
        this.onFinish = null;
    }

    @Override
    public final void run() {
        PartnerManager.PartnerActor partner = this.progress;
        partner.fedCount++;
        partner.refresh();
        // With totalSteps 3, only stepIndex 2 is last; totalSteps 0 gives -1, so no step counts as
        // last.
        int last = totalSteps - 1;
        if (stepIndex == last) {
            partner.getManager().gameState.paused = true;
            Runnable finish = this.onFinish;
            if (finish != null) {
                finish.run();
            }
        }
    }
}
