/*
 * Handles a tap on the drop-gift receive button by playing the click sound and showing a rewarded
 * ad whose completion runs DropGiftWatchAdRunnable, which grants the gift selected in the dialog.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.core.AdManager;
import app.util.SoundPlayer;

public final class DropGiftClickListener extends ClickListener {
	
    public final DropGiftDialog dialog;

    public DropGiftClickListener(DropGiftDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        AdManager.showRewardedAd(new DropGiftWatchAdRunnable(this), null);
    }
}
