/*
 * When run, copies the PathMoveStep's order value into the board state's targetScore, then
 * continues the ActionChain with the stored params; the write happens before proceed, so later
 * steps see the new value.
 */
package app.message;

import java.util.Map;

import app.callback.ActionChain;

public final class FinishMoveRunnable implements Runnable {
    public final PathMoveStep step;
    public final ActionChain callback;
    public final Map params;

    public FinishMoveRunnable(PathMoveStep step, ActionChain callback, Map params) {
        this.step = step;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public final void run() {
        this.step.grid.targetScore = this.step.order;
        this.callback.proceed(this.params);
    }
}
