/*
 * Wraps a Runnable so the increase bubble sound plays first and the wrapped callback, when
 * non-null, runs right after.
 */
package app.element;

import app.util.SoundPlayer;

public final class IncrBubbleCallback implements Runnable {
    public final Runnable callback;

    public IncrBubbleCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.incr.bubble");
        if(callback!=null)
            callback.run();
    }
}
