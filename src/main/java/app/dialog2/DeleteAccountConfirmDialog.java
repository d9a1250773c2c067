/*
 * Dialog built from the step-3 delete-account layout. initUI stores its ok button in the coin
 * holder, and bindListeners gives that button CloseClickListener, so pressing ok returns to the
 * menu screen. The holder's content is only set in initUI, which therefore must run before
 * bindListeners.
 */
package app.dialog2;

import app.screens.success.CoinHolder;
import app.ui.widgets.ImageLabelButton;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.fenvabex.frame.PopDialog;

public final class DeleteAccountConfirmDialog extends PopDialog {
    public final CoinHolder coinHolder = new CoinHolder();

    @Override
    public final void bindListeners() {
        this.coinHolder.content.addListener(new CloseClickListener());
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/confirm_delete_account_step3_dialog.xml");
    }

    @Override
    public final void initUI() {
        CoinHolder holder = this.coinHolder;
        holder.getClass();
        ImageButton closeButton = (ImageButton) this.findActor("close");
        holder.content = (ImageLabelButton) this.findActor("ok");
    }
}
