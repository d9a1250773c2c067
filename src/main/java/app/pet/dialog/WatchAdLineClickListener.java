/*
 * Click listener for the ad row: plays the click sound, then calls WatchAdSoapLine.onBuyClicked,
 * which requests a rewarded ad instead of spending coins.
 */
package app.pet.dialog;

import app.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class WatchAdLineClickListener extends ClickListener {

    public final BuyFoodOrSoapDialog.WatchAdSoapLine line;

    public WatchAdLineClickListener(BuyFoodOrSoapDialog.WatchAdSoapLine watchAdSoapLine) {
        this.line = watchAdSoapLine;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        this.line.onBuyClicked();
    }
}
