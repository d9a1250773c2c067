/*
 * Runnable holding an ActionChain and its map; running it calls proceed with that map, which lets
 * a step continue later.
 */
package app.message;

import app.callback.ActionChain;

import java.util.Map;

public final class ContinueTask implements Runnable {

    public final ActionChain next;
    public final Map m;

    public ContinueTask(ActionChain actionChain, Map m) {
        this.next = actionChain;
        this.m = m;
    }

    @Override
    public final void run() {
        next.proceed(m);
    }
}
