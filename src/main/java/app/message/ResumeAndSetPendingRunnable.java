/*
 * Finishes a BossLaughStep: it records the step's order in grid.targetScore, copies the turn count
 * into pendingDrops, and then resumes the saved chain with the saved map.
 */
package app.message;

import app.callback.ActionChain;

import java.util.Map;

public final class ResumeAndSetPendingRunnable implements Runnable {
    public final BossLaughStep step;
    public final ActionChain chain;
    public final Map map;

    @Override
    public final void run() {
        BossLaughStep s = step;
        s.grid.targetScore = s.order;
        s.grid.pendingDrops = s.grid.turnCount;
        chain.proceed(map);
    }

    public ResumeAndSetPendingRunnable(BossLaughStep step, ActionChain chain, Map map) {
        this.step = step;
        this.chain = chain;
        this.map = map;
    }
}
