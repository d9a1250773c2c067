/*
 * Click listener that plays the button click sound and passes the terms_of_use_url config value to
 * Gdx.net.openURI.
 */
package app.dialog2;

import app.util.ConfigManager;
import app.util.SoundPlayer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class TermsClickListener extends ClickListener {
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        Gdx.net.openURI(ConfigManager.getInstance().getString("terms_of_use_url"));
    }
}
