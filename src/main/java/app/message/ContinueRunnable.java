/*
 * Resumes the stored ActionChain with the stored params when run; BossJumpStep schedules it two
 * seconds after the boss is defeated.
 */
package app.message;

import app.callback.ActionChain;

import java.util.Map;

public final class ContinueRunnable implements Runnable {
    public final ActionChain chain;
    public final Map params;

    public ContinueRunnable(final ActionChain chain, final Map map) {
        super();
        this.chain = chain;
        this.params = map;
    }

    @Override
    public void run() {
        this.chain.proceed(this.params);
    }
}
