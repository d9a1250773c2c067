/*
 * Click handler that plays the button click sound, then asks AdManager to show an ad, passing a
 * TaskRunner built with 2 and the owning countdown group, plus null.
 */
package app.room.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;
import app.actor.TaskRunner;
import app.core.AdManager;

public final class SpeedClickListener extends ClickListener {
    public final CountdownGroup owner;

    public SpeedClickListener(CountdownGroup owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent e, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        CountdownGroup panel = owner;

        AdManager.show(new TaskRunner(2, panel), null);
    }
}
