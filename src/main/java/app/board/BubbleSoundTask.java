/*
 * Plays the bubble increment sound as each spawned bubble starts flying.
 */
package app.board;

import app.util.SoundPlayer;

public final class BubbleSoundTask implements Runnable {
    public BubbleSoundTask() {
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.incr.bubble");
    }
}
