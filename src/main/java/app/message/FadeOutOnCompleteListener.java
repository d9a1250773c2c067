/*
 * Spine listener that fades its actor out over 0.1 s and removes it from the stage when an
 * animation on it completes.
 */
package app.message;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.ui.widgets.SpineActor;

public final class FadeOutOnCompleteListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final SpineActor actor;

    public FadeOutOnCompleteListener(final SpineActor actor) {
        super();
        this.actor = actor;
    }

    @Override
    public void complete(final com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        this.actor.addAction(Actions.sequence(Actions.alpha(0.0f, 0.1f), Actions.removeActor()));
    }
}
