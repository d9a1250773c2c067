/*
 * Runnable that sets the grid's targetScore to its BubbleProducerStep's order and resumes the
 * ActionChain with the stored params; BubbleProducerStep schedules it 0.2 s after its pushes.
 */
package app.message;

import app.callback.ActionChain;

import java.util.Map;

public final class ContinueLastRowRunnable implements Runnable {
    public final BubbleProducerStep owner;
    public final ActionChain chain;
    public final Map params;

    public ContinueLastRowRunnable(final BubbleProducerStep bubbleProducerStep, final ActionChain actionChain, final Map map) {
        super();
        this.owner = bubbleProducerStep;
        this.chain = actionChain;
        this.params = map;
    }

    @Override
    public void run() {
        this.owner.grid.targetScore = this.owner.order;
        this.chain.proceed(this.params);
    }
}
