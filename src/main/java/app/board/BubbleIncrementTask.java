/*
 * Plays the bubble increment sound, then drops the bubble given to the constructor.
 */
package app.board;

import app.util.SoundPlayer;
import app.context.Element;

public final class BubbleIncrementTask implements Runnable {
    public final Element bubble;

    public BubbleIncrementTask(Element bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.incr.bubble");
        bubble.drop();
    }

}
