package app.dialog2;

import app.util.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Plays the click sound, then runs the cancel action, always in that order.
 */
public final class ButtonCancelListener extends ClickListener {
    public final ConfirmDialog.CancelAction action;
    
    public ButtonCancelListener(ConfirmDialog.CancelAction action) {
        this.action = action;
    }
    
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        action.perform();
    }
}
