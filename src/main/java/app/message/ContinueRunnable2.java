/*
 * Deferred continuation: when run, it passes the captured params to the captured ActionChain's
 * proceed, so a delay action can resume a chain later.
 */
package app.message;

import app.callback.ActionChain;

import java.util.Map;

public final class ContinueRunnable2 implements Runnable {
    public final ActionChain callback;
    public final Map params;

    public ContinueRunnable2(ActionChain callback, Map params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public final void run() {
        this.callback.proceed(this.params);
    }
}
