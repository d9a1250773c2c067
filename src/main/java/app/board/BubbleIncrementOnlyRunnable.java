/*
 * Plays the bubble increment sound, then drops the bubble given to the constructor.
 */
package app.board;

import app.util.SoundPlayer;
import app.context.Element;

public final class BubbleIncrementOnlyRunnable implements Runnable {
    public final Element bubble;

    public BubbleIncrementOnlyRunnable(Element bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.incr.bubble");
        bubble.drop();
    }

}
