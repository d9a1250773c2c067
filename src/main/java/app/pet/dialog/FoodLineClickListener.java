/*
 * Sends a click on a purchase line to that line's purchase, after playing the click sound.
 */
package app.pet.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.util.SoundPlayer;

/**
 * Click listener for FoodPurchaseLine that purchases the food type.
 */
public final class FoodLineClickListener extends ClickListener {
    public final BuyFoodDialog.FoodPurchaseLine line;

    public FoodLineClickListener(BuyFoodDialog.FoodPurchaseLine line) {
        super();
        this.line = line;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        // purchase checks the balance itself, so a click with too few coins still reaches it and
        // opens the coin shop.
        this.line.purchase();
    }
}
