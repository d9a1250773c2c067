/*
 * Runs on a tap of the pass button: plays the click, stops the failure dialog taking touch, and
 * asks billing for the passLevel product with a PassLevelPurchaseCallback that restores touch and
 * handles the result.
 */
package app.dialog2;

import com.fenvabex.entities.BuyCoinType;
import com.lorrolix.common.LorroLix;

import app.billing.BillingServiceImpl;
import app.util.SoundPlayer;

public final class PassLevelPurchaseRunnable implements Runnable {
	
    public final FailureDialog dialog;

    public PassLevelPurchaseRunnable(FailureDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void run() {
        SoundPlayer.play("common/sound.button.click");
        this.dialog.setCanTouch(false);
        PassLevelPurchaseCallback callback = new PassLevelPurchaseCallback(this);
        // The request is sent only when a billing service is present.
        if (LorroLix.billingService != null) {
            ((BillingServiceImpl) LorroLix.billingService).purchase(BuyCoinType.passLevel.produceId, callback);
        }
    }
}
