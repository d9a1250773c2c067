package app.message;

import app.callback.StepChain;

import java.util.Map;

/**
 * Resumes the step chain with the stored params when the action runs.
 */
public final class ContinueChainTask implements Runnable {

    public final StepChain next;
    public final Map params;

    public ContinueChainTask(StepChain next, Map params) {
        this.next = next;
        this.params = params;
    }

    @Override
    public final void run() {
        next.proceed(params);
    }
}
