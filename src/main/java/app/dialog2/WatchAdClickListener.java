/*
 * Clicking the watch-ad button plays the click sound and runs the line's activate, which shows a
 * rewarded ad and grants one life once the ad pays out.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.dialog2.BuyHeartDialog.WatchAdHeartLine;
import app.util.SoundPlayer;

/**
 * Handles clicks on the "watch ad" button within a WatchAdHeartLine.
 */
public final class WatchAdClickListener extends ClickListener {
    public final WatchAdHeartLine watchLine;

    public WatchAdClickListener(WatchAdHeartLine line) {
        this.watchLine = line;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        this.watchLine.activate();
    }
}
