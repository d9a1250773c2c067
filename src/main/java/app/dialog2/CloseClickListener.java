/*
 * Click listener, usable on any actor, that plays the button click sound and then switches the
 * game to the menu screen through the shared game holder.
 */
package app.dialog2;

import app.util.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.screens.MenuScreen;

public final class CloseClickListener extends ClickListener {
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        GameHolder.get().goScreen(MenuScreen.class);
    }
}
