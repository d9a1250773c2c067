/*
 * Runnable that resumes an ActionChain with the map captured when it was built, so a step can
 * continue from a scheduled action.
 */
package app.message;

import app.callback.ActionChain;

import java.util.Map;

public final class ContinueLaterTask implements Runnable {

    public final ActionChain next;
    public final Map params;

    public ContinueLaterTask(ActionChain actionChain, Map m) {
        this.next = actionChain;
        this.params = m;
    }

    @Override
    public final void run() {
        next.proceed(params);
    }
}
