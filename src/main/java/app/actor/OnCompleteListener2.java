/*
 * Spine animation listener that plays the boss-dead sound when a track entry starts. When the
 * entry completes, it runs the given task if that task is not null.
 */
package app.actor;

import app.util.SoundPlayer;

import com.google.android.gms.internal.ads.PendingTaskRunnable;

public final class OnCompleteListener2 extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final Runnable onComplete;

    public OnCompleteListener2(PendingTaskRunnable onComplete) {
        this.onComplete = onComplete;
    }

    @Override
    public void start(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        // The sound plays on start, ahead of the completion callback, for whichever entry this
        // listener is attached to.
        SoundPlayer.play("game/sound.boss.dead");
    }

    @Override
    public void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        Runnable runnable = this.onComplete;
        if (runnable != null) {
            runnable.run();
        }
    }
}
