/*
 * Spine animation listener that runs the given task whenever a track entry it is attached to
 * starts. A null task is ignored.
 */
package app.actor;

import com.google.android.gms.internal.ads.BossEnteredRunnable;

public final class OnStartListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final Runnable onStart;

    public OnStartListener(BossEnteredRunnable onStart) {
        this.onStart = onStart;
    }

    @Override
    public void start(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        Runnable runnable = this.onStart;
        if (runnable != null) {
            runnable.run();
        }
    }
}
