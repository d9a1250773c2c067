/*
 * On each click, plays the button click sound and then runs the booster panel's onClose if one is
 * set. A null onClose leaves only the sound.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.util.SoundPlayer;

public final class CallbackClickListener extends ClickListener {
    public final BoosterPanel owner;

    public CallbackClickListener(BoosterPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        Runnable close = owner.onClose;
        if (close != null) {
            close.run();
        }
    }
}
