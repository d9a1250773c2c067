/*
 * Finishes a BadSmileStep by recording its order in grid.targetScore and then resuming the saved
 * chain with the saved map.
 */
package app.message;

import app.callback.ActionChain;

import java.util.Map;

public final class ResumeRunnable2 implements Runnable {
    public final BadSmileStep step;
    public final ActionChain chain;
    public final Map map;

    @Override
    public final void run() {
        BadSmileStep s = step;
        s.grid.targetScore = s.order;
        chain.proceed(map);
    }

    public ResumeRunnable2(BadSmileStep step, ActionChain chain, Map map) {
        this.step = step;
        this.chain = chain;
        this.map = map;
    }
}
