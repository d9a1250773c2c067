/*
 * Shows the first confirmation for deleting the account and, on agreement, hands off to the second
 * step. bindUI loads the layout, initUI stores the cancel and delete buttons in the view holder,
 * and bindListeners attaches click handlers to those buttons. initUI must therefore run before
 * bindListeners, or the casts yield null actors.
 */
package app.dialog2;

import app.util.SoundPlayer;
import app.util.UiLoader;
import app.games.BillingClientWrapper;
import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.PopDialog;

public final class ConfirmDeleteAccountDialog extends PopDialog {

    public final BillingClientWrapper view = new BillingClientWrapper(8);

    @Override
    public void bindListeners() {
        BillingClientWrapper view = this.view;
        ((ImageLabelButton) view.second).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The stage is read before hide() so the step-two dialog can still be built on it
                // even if hiding detaches this one.
                Stage stage = getStage();
                SoundPlayer.playSound("common/sound.button.click");
                hide(closeCallback);
                new ConfirmDeleteAccountStep2Dialog().build(stage);
            }
        });
        ((ImageLabelButton) view.first).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Cancel only plays the click and hides, passing along whatever closeCallback the
                // dialog holds.
                SoundPlayer.playSound("common/sound.button.click");
                hide(closeCallback);
            }
        });
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/confirm_delete_account_dialog.xml");
    }

    @Override
    public void initUI() {
        BillingClientWrapper view = this.view;
        ImageButton button = (ImageButton) findActor("close");
        view.first = (ImageLabelButton) findActor("cancel");
        view.second = (ImageLabelButton) findActor("delete");
    }
}
