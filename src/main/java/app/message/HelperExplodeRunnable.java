/*
 * Plays the helper sound and starts the given Spine actor's "explode" animation once, without
 * looping; it holds no other state.
 */
package app.message;

import app.util.SoundPlayer;
import app.ui.widgets.SpineActor;

public final class HelperExplodeRunnable implements Runnable {
    public final SpineActor animation;

    public HelperExplodeRunnable(SpineActor animation) {
        this.animation = animation;
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.helper.dohelp");
        this.animation.setAnimation("explode", false);
    }
}
