/*
 * The callback that MirrorStep hands to animateMirrors; it records the step's order in
 * grid.targetScore and then resumes the saved chain with its map.
 */
package app.message;

import app.callback.ActionChain;

import java.util.Map;

public final class ResumeRunnable implements Runnable {
    public final MirrorStep mirrorStep;
    public final ActionChain chain;
    public final Map map;

    @Override
    public final void run() {
        MirrorStep step = mirrorStep;
        step.grid.targetScore = step.order;
        chain.proceed(map);
    }

    public ResumeRunnable(MirrorStep mirrorStep, ActionChain chain, Map map) {
        this.mirrorStep = mirrorStep;
        this.chain = chain;
        this.map = map;
    }
}
