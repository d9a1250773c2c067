/*
 * Click listener for the results dialog's play button: it plays the click sound, then switches the
 * game to the merge screen.
 */
package app.dialog;

import app.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.screens.MergeScreen;

public final class ToMergeScreenListener extends ClickListener {
    @Override
    public void clicked(InputEvent inputEvent, float f, float f2) {
        SoundPlayer.play("common/sound.button.click");
        GameHolder.get().goScreen(MergeScreen.class);
    }
}
