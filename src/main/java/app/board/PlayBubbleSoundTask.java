/*
 * Plays the bubble sound, scheduled by SpawnElementsTask as each image starts its flight.
 */
package app.board;

import app.util.SoundPlayer;

public final class PlayBubbleSoundTask implements Runnable {
            @Override
            public final void run() {
                SoundPlayer.play("game/sound.incr.bubble");
            }
        }
