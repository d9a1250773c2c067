/*
 * When run, shows the operation-failed toast on the redeem-code dialog's stage.
 */
package app.dialog2;

import app.text.I18n;
import msg.CellUtil;

public final class ShowOperFailedRunnable implements Runnable {
    public final RedeemCodeDialog dialog;

    public ShowOperFailedRunnable(RedeemCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        CellUtil.toast(I18n.getString("vstring/msg_oper_failed")).show(dialog.getStage());
    }
}
