/*
 * Wraps a Runnable so the decrease bubble sound plays first and the wrapped callback, when
 * non-null, runs right after.
 */
package app.element;

import app.util.SoundPlayer;

public final class DecrBubbleCallback implements Runnable {
    public final Runnable callback;

    public DecrBubbleCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.decr.bubble");
        if(callback!=null)
            callback.run();
    }
}
