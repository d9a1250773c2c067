package app.message;

import app.element.KeyElement;
import app.element2.EyeElement;
import app.util.SoundPlayer;

/**
 * Plays the door-open sound and the explode animation. overlayRenderer must be a EyeElement.
 */
public final class DoorOpenTask implements Runnable {

    public final KeyElement eye;

    public DoorOpenTask(KeyElement eye) {
        this.eye = eye;
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.door.open");
        EyeElement key = (EyeElement) eye.overlayRenderer;
        key.playAnimation("explode", false);
    }
}
