package app.dialog2;

import app.util.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Plays the click sound, then runs the watch-ad line's purchase, always in that order.
 */
public final class WatchAdBoosterClickListener extends ClickListener {
    public final BuyBoosterDialog.WatchAdBoosterLine action;
    
    public WatchAdBoosterClickListener(BuyBoosterDialog.WatchAdBoosterLine action) {
        this.action = action;
    }
    
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        action.purchase();
    }
}
