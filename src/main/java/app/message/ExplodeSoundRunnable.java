/*
 * Plays the helper sound and starts the actor's explode animation once, without looping, each time
 * it is run.
 */
package app.message;

import app.util.SoundPlayer;
import app.ui.widgets.SpineActor;

public final class ExplodeSoundRunnable implements Runnable {
    public final SpineActor actor;

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.helper.dohelp");
        actor.setAnimation("explode", false);
    }

    public ExplodeSoundRunnable(SpineActor actor) {
        this.actor = actor;
    }
}
