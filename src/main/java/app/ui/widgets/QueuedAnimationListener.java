package app.ui.widgets;

import com.esotericsoftware.spine.AnimationState;

/**
 * Runs the callback when its track entry completes.
 */
public class QueuedAnimationListener extends AnimationState.AnimationStateAdapter {
    public final Runnable onCompleted;

    public QueuedAnimationListener(Runnable onCompleted) {
        this.onCompleted = onCompleted;
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        onCompleted.run();
    }
}
