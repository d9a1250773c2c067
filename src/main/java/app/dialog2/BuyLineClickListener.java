/*
 * Clicking a line's buy button plays the click sound, then runs the line's activate, which either
 * buys with coins or opens the coin shop when coins run short.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.dialog2.BuyHeartDialog.BuyHeartLine;
import app.util.SoundPlayer;

/**
 * Handles clicks on the buy button within a BuyHeartLine.
 */
public final class BuyLineClickListener extends ClickListener {
    public final BuyHeartLine line;

    public BuyLineClickListener(BuyHeartLine line) {
        this.line = line;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        this.line.activate();
    }
}
