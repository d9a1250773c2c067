/*
 * When run, plays the door-open sound and the explode animation on a key element's overlay, which
 * must be an app.element2.KeyElement.
 */
package app.message;

import app.element.KeyElement;
import app.util.SoundPlayer;

public final class DoorOpenTask implements Runnable {

    public final KeyElement eye;

    public DoorOpenTask(KeyElement eye) {
        this.eye = eye;
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.door.open");
        app.element2.KeyElement key = (app.element2.KeyElement) eye.overlayRenderer;
        key.playAnimation("explode", false);
    }
}
