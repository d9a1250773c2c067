/*
 * Plays the bomb explosion sound, then switches the helper actor's sprite to its non-looping
 * "explode" animation, passing a TaskRunner bound to the helper.
 */
package app.message;

import app.actor.HelperActor;
import app.actor.TaskRunner;
import app.util.SoundPlayer;

public final class BombExplodeRunnable implements Runnable {
    public final HelperActor step;

    public BombExplodeRunnable(HelperActor step) {
        this.step = step;
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.bomb.explode");
        this.step.helperSprite.changeAnimation("explode", false, true, new TaskRunner(0, this.step));
    }
}
