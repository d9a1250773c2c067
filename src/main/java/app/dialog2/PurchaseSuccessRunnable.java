/*
 * Finishes a purchase at once. It refreshes the buy dialog's rows, syncs the full profile, hides
 * the loading indicator and shows a success toast on the dialog's stage.
 */
package app.dialog2;

import app.core.ProfileSync;
import app.text.I18n;
import msg.CellUtil;

public final class PurchaseSuccessRunnable implements Runnable
{
    private final BuyCoinDialog dialog;

    public PurchaseSuccessRunnable(final BuyCoinDialog dlg)
    {
        this.dialog = dlg;
    }

    @Override
    public void run()
    {
        this.dialog.refreshRows();
        ProfileSync.syncFullProfile();
        BuyCoinDialog.hideLoading(this.dialog);
        CellUtil.toast(I18n.get2("vstring/msg_buy_succeed")).show(this.dialog.getStage());
    }
}
