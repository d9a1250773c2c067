/*
 * Handles clicks on a food item but acts only on touches within ui.c. It plays the click sound,
 * builds a BuyFoodDialog on the item's stage with the item's food, and refreshes the item when
 * that dialog closes.
 */
package items;

import app.pet.dialog.BuyFoodDialog;
import app.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.BaseDialog;

/**
 * The food item's "+" button: buy more of that food, then show the new count.
 */
public final class FoodItemListener extends ClickListener {
    public final FoodItem item;

    public FoodItemListener(FoodItem item) {
        this.item = item;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // A click whose target is neither ui.c nor one of its children is ignored.
        if (!event.getTarget().isDescendantOf((Actor) item.ui.c)) {
            return;
        }
        SoundPlayer.play("common/sound.button.click");
        BuyFoodDialog dialog = new BuyFoodDialog(true);
        dialog.food = item.foodType;
        ((BaseDialog) dialog.build(item.getStage())).setCloseCallback(new Runnable() {
            @Override
            public void run() {
                // Runs when the dialog closes, so the label shows the count after whatever the
                // dialog bought.
                item.refresh();
            }
        });
    }
}
