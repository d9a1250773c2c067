/*
 * Two-button prompt whose actions are supplied by the caller through quitCallback and
 * resumeCallback. bindUI loads the layout and stores both buttons in view, and bindListeners then
 * attaches the handlers to them.
 */
package app.dialog2;

import app.callback.TaggedCallback;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.PopDialog;

/**
 * Asks whether to leave the game: view.result is the "quit" button and view.arg is "resume".
 */
public final class QuitGameDialog extends PopDialog {

    /**
     * Either may be null: quit then has no effect, and resume hides with a null callback.
     */
    public Runnable quitCallback, resumeCallback;
    public final TaggedCallback view = new TaggedCallback(13);

    @Override
    public void bindListeners() {
        TaggedCallback view = this.view;
        ((ImageLabelButton) view.result).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Quit runs the callback without playing the click sound or hiding, leaving any
                // teardown to the callback.
                if (quitCallback != null) {
                    quitCallback.run();
                }
                super.clicked(event, x, y);
            }
        });
        ((ImageLabelButton) view.arg).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                // resumeCallback is passed to hide rather than run here, so resuming is left to
                // the hide logic.
                hide(resumeCallback);
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/quit_game_dialog.xml");
        TaggedCallback view = this.view;
        Image image = (Image) findActor("image");
        ImageButton button = (ImageButton) findActor("close");
        view.result = (ImageLabelButton) findActor("quit");
        view.arg = (ImageLabelButton) findActor("resume");
    }
}
