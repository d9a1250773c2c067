/*
 * Runnable that sets the grid's targetScore to its ProducerCoverStep's order, then resumes the
 * ActionChain with the stored params.
 */
package app.message;

import app.callback.ActionChain;

import java.util.Map;

public final class ResumeLastRowRunnable implements Runnable {

    public final ProducerCoverStep owner;
    public final ActionChain chain;
    public final Map params;

    public ResumeLastRowRunnable(final ProducerCoverStep contiHorizontalBarrierStep, final ActionChain actionChain, final Map map) {
        super();
        this.owner = contiHorizontalBarrierStep;
        this.chain = actionChain;
        this.params = map;
    }

    @Override
    public void run() {
        this.owner.grid.targetScore = this.owner.order;
        this.chain.proceed(this.params);
    }
}
