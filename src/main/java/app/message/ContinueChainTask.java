/*
 * Runnable that holds a chain and its parameter map, and proceeds the chain with that map when
 * run, so continuing can be scheduled as an action.
 */
package app.message;

import app.callback.ActionChain;

import java.util.Map;

public final class ContinueChainTask implements Runnable {

    public final ActionChain next;
    public final Map params;

    public ContinueChainTask(ActionChain next, Map params) {
        this.next = next;
        this.params = params;
    }

    @Override
    public final void run() {
        next.proceed(params);
    }
}
