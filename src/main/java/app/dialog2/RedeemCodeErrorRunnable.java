package app.dialog2;

import app.text.I18n;
import app.ui.widgets.ImageLabelButton;
import msg.CellUtil;

/**
 * Shows the submit button again and displays the redeem-code error message on the dialog's stage.
 */
public final class RedeemCodeErrorRunnable implements Runnable {
	
    public final RedeemCodeDialog dialog;

    public RedeemCodeErrorRunnable(RedeemCodeDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void run() {
        ((ImageLabelButton) this.dialog.ui.listener).setVisible(true);
        CellUtil.toast(I18n.get2("vstring/msg_redeem_code_error")).show(this.dialog.getStage());
    }
}
