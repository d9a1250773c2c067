/*
 * Click listener for a coin purchase row: plays the click sound, then calls the row's
 * onBuyClicked, which decides between buying and opening the coin shop.
 */
package app.pet.dialog;

import app.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class PurchaseLineClickListener extends ClickListener {

    public final BuyFoodOrSoapDialog.PurchaseLine line;

    public PurchaseLineClickListener(BuyFoodOrSoapDialog.PurchaseLine purchaseLine) {
        this.line = purchaseLine;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        this.line.onBuyClicked();
    }
}
