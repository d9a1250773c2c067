/*
 * Runnable that, when run, copies the holder's order into its grid's targetScore and then passes
 * the stored map to the chain's proceed, so the score is already set when proceed is called.
 */
package app.message;

import app.callback.ActionChain;

import java.util.Map;

public final class ConfigApplyTask implements Runnable {

    public final ConvertToCircleSkill holder;

    public final ActionChain service;

    public final Map values;

    public ConfigApplyTask(ConvertToCircleSkill holder, ActionChain service, Map values) {
        super();
        this.holder = holder;
        this.service = service;
        this.values = values;
    }

    @Override
    public final void run() {
        // Must stay before proceed so the chain sees the updated target.
        this.holder.grid.targetScore = this.holder.order;
        this.service.proceed(this.values);
    }
}
