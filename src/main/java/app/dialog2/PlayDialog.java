/*
 * Pop-up whose layout path is given to its constructor. bindUI loads that layout and stores the
 * play button in views. A click on the button plays the close sound and hides the dialog, handing
 * its close callback to hide.
 */
package app.dialog2;

import app.screens.success.CoinHolder;
import app.ui.widgets.ImageLabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.PopDialog;

public final class PlayDialog extends PopDialog {

    public static final int DEFAULT_VALUE = 0;

    public CoinHolder views;

    public String layoutPath;

    public PlayDialog() {
    }

    /**
     * This constructor creates the views holder that bindUI fills and bindListeners reads.
     */
    public PlayDialog(String layoutPath) {
        super();
        this.views = new CoinHolder();
        this.layoutPath = layoutPath;
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, this.layoutPath);
        CoinHolder holder = views;
        ImageButton close = (ImageButton) findActor("close");
        holder.content = (ImageLabelButton) findActor("play");
        Label descLabel = (Label) findActor("descLabel");
    }

    @Override
    public final void bindListeners() {
        views.content.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.close");
                hide(closeCallbackOf(PlayDialog.this));
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Exposes closeCallback, so the anonymous listener can pass it to hide.
     */
    public static Runnable closeCallbackOf(PlayDialog dialog) {
        return dialog.closeCallback;
    }
}
