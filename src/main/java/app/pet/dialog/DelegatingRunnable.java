/*
 * Defers a call on a RewardItem2: run calls handleJudgeResult on the stored item, and since case 0
 * and default do the same thing, the index never changes the outcome.
 */
package app.pet.dialog;

import app.reward.RewardItem2;

public final class DelegatingRunnable implements Runnable {

    public final int caseIndex;
    public final RewardItem2 target;

    public DelegatingRunnable(RewardItem2 rewardItem2, int index) {
        this.caseIndex = index;
        this.target = rewardItem2;
    }

    @Override
    public void run() {
        RewardItem2 item2 = this.target;
        switch (this.caseIndex) {
            case 0:
                item2.handleJudgeResult();
                return;
            default:
                item2.handleJudgeResult();
                return;
        }
    }
}
