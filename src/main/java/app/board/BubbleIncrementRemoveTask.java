/*
 * Plays the bubble increment sound and drops the bubble. It then calls destroyBody2 on the popped
 * element before calling its remove.
 */
package app.board;

import app.util.SoundPlayer;
import app.context.Element;

public final class BubbleIncrementRemoveTask implements Runnable {
    public final Element bubble;
    public final Element poppedBubble;

    public BubbleIncrementRemoveTask(Element bubble, Element poppedBubble) {
        this.bubble = bubble;
        this.poppedBubble = poppedBubble;
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.incr.bubble");
        bubble.drop();
        Element popped = this.poppedBubble;
        popped.destroyBody2();
        popped.remove();
    }
}
