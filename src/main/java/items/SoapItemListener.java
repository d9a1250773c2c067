/*
 * Handles clicks on a soap item but acts only within its addButton. It plays the click sound,
 * opens a BuyFoodOrSoapDialog set to the item's soap on the item's stage, and refreshes the item
 * once the dialog closes.
 */
package items;

import app.pet.dialog.BuyFoodOrSoapDialog;
import app.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.BaseDialog;

/**
 * The soap item's "+" button: buy more of that soap, then show the new count.
 */
public final class SoapItemListener extends ClickListener {
    public final SoapItem item;

    public SoapItemListener(SoapItem item) {
        this.item = item;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Touches on the item outside addButton and its children do nothing.
        if (!event.getTarget().isDescendantOf(item.ui.addButton)) {
            return;
        }
        SoundPlayer.play("common/sound.button.click");
        BuyFoodOrSoapDialog dialog = new BuyFoodOrSoapDialog(true);
        dialog.soap = item.soapType;
        ((BaseDialog) dialog.build(item.getStage())).setCloseCallback(new Runnable() {
            @Override
            public void run() {
                // Runs on close, so the count label shows whatever the dialog bought.
                item.refresh();
            }
        });
    }
}
