/*
 * Click handler for a countdown group that plays the button click sound and then runs the group's
 * onFinish callback, skipping it when null.
 */
package app.room.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

public final class ConfirmClickListener extends ClickListener {
    public final CountdownGroup owner;

    public ConfirmClickListener(CountdownGroup owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent e, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        Runnable done = owner.onFinish;
        if (done != null) done.run();
    }
}
