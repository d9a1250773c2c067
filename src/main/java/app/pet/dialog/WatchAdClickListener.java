package app.pet.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.util.SoundPlayer;

/**
 * Click listener for WatchAdFoodLine that watches an ad to receive free food.
 */
public final class WatchAdClickListener extends ClickListener {
    public final BuyFoodDialog.WatchAdFoodLine line;

    public WatchAdClickListener(BuyFoodDialog.WatchAdFoodLine line) {
        super();
        this.line = line;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Calls the ad line's purchase, which grants food only once the ad callback runs.
        SoundPlayer.play("common/sound.button.click");
        this.line.purchase();
    }
}
