/*
 * A pop-up dialog, loaded from an XML layout, whose confirm button plays a click sound and hides
 * the dialog. bindUI stores that button in buttonGroup.target, and bindListeners casts it back
 * from there, so bindUI must run first.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.PopDialog;
import com.fenvabex.match3.utils.DelegatingCallback;
import app.ui.widgets.ImageLabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;

public class NeedMoreTicketsDialog extends PopDialog {
    // Holds the confirm button
    public final DelegatingCallback buttonGroup=new DelegatingCallback();

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/need_more_tickets_dialog.xml");
        ImageButton closeButton = (ImageButton) findActor("close");
        // The cast in bindListeners relies on this assignment, because target is read back as an
        // ImageLabelButton.
        buttonGroup.target = (ImageLabelButton) findActor("confirm");
        Label titleLabel = (Label) findActor("titleLabel");
    }

        @Override
    public void bindListeners() {
        ((ImageLabelButton) buttonGroup.target).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // Passes closeCallback, so whatever the opener registered runs after the hide.
                hide(closeCallback);
            }
        });
    }
}
