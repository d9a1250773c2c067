/*
 * Click listener that plays the button click sound and opens the URL configured under gp_url. When
 * that value is null or empty, nothing is opened.
 */
package app.dialog2;

import app.core.ExternalLinks;
import app.util.ConfigManager;
import app.util.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class OkClickListener extends ClickListener {
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        String url = ConfigManager.getInstance().getString("gp_url");
        if (url != null && !"".equals(url)) {
            ExternalLinks.openUrl(url);
        }

    }
}
