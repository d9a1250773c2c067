/*
 * Click handler for a countdown group that plays the button click sound, then runs the group's
 * onSpeedUp callback when one is set.
 */
package app.room.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

public final class NextClickListener extends ClickListener {
    public final CountdownGroup owner;

    public NextClickListener(CountdownGroup botWinProgressText) {
        this.owner = botWinProgressText;
    }

    @Override
    public final void clicked(InputEvent e, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        Runnable speedUp = this.owner.onSpeedUp;
        if (speedUp != null) speedUp.run();
    }
}
