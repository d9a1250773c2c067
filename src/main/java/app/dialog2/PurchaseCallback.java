/*
 * Handles the result of a redeem-code request for RedeemCodeDialog. A success that carries a
 * RedeemCode posts the found runnable, and a success without data posts the error runnable. A
 * failure makes one of the dialog's buttons visible again and posts the operation-failed runnable.
 */
package app.dialog2;

import app.model2.RedeemCode;
import app.api.ResultCallback;
import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.Gdx;

public final class PurchaseCallback implements ResultCallback {
    public final RedeemCodeDialog target;

    public PurchaseCallback(RedeemCodeDialog target, int id) {
        this.target = target;
    }

    @Override
    public final void callback(ResultCallback.ApiResult result) {
        boolean success = result.success;
        RedeemCodeDialog dialog = this.target;
        if (success) {
            if ((RedeemCode) result.data != null) {
                dialog.getClass();
                Gdx.app.postRunnable(new RedeemCodeFoundRunnable(dialog, (RedeemCode) result.data));
            } else {
                dialog.getClass();
                Gdx.app.postRunnable(new RedeemCodeErrorRunnable(dialog));
            }
        } else {
            ((ImageLabelButton) dialog.ui.listener).setVisible(true);
            Gdx.app.postRunnable(new ShowOperFailedRunnable(dialog));
        }

    }
}
