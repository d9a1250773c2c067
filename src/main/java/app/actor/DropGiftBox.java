/*
 * Timed gift box loaded from the "dropGiftBox" layout. While active, act adds frame time to a
 * progress bar. When the bar reports nothing remaining, the box plays a click sound, hides the
 * bar, queues the "explode" animation and, once that finishes, removes itself and calls
 * onFinished. Setting active is what starts the countdown.
 */
package app.actor;

import app.ui.widgets.ProgressBar;
import app.ui.widgets.SpineActor;
import app.util.SoundPlayer;
import app.util.UiLoader;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.facebook.internal.ActorPair;

public final class DropGiftBox extends Group {

    /**
     * Pairs the progress bar (actor) with the spine animation (content). Both are looked up by
     * name from the loaded layout.
     */
    public final ActorPair progressHolder = new ActorPair(10);
    public boolean active;
    public float elapsed;
    public boolean finished;
    public Runnable onFinished;

    public DropGiftBox() {
        UiLoader.load(this, "dropGiftBox");
        ActorPair holder = progressHolder;
        holder.actor = (ProgressBar) findActor("progress");
        holder.content = (SpineActor) findActor("spine");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The box only counts while active and not finished. Nothing in this class sets finished,
        // so stopping relies on clearing active.
        if (!active || finished) {
            return;
        }

        elapsed += delta;
        ActorPair holder = progressHolder;
        ((ProgressBar) holder.actor).setElapsed(elapsed);
        if (((ProgressBar) holder.actor).getRemaining() <= 0f) {
            // Active is cleared before explode, so the explosion is triggered only once even
            // though act keeps being called.
            active = false;
            explode();
        }
    }

    public void explode() {
        SoundPlayer.play("common/sound.button.click");
        ActorPair holder = progressHolder;
        ((ProgressBar) holder.actor).setVisible(false);
        ((SpineActor) holder.content).queueAnimation("explode", new Runnable() {
            @Override
            public void run() {
                // Removal from the parent happens after the animation ends, then the optional
                // callback runs.
                remove();
                Runnable callback = onFinished;
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }
}
