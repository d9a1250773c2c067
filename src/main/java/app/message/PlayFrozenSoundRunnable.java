/*
 * Plays the frozen-create sound when run.
 */
package app.message;

import app.util.SoundPlayer;

public final class PlayFrozenSoundRunnable implements Runnable {
    @Override
    public void run() {
        SoundPlayer.play("game/sound.frozen.create");
    }
}
