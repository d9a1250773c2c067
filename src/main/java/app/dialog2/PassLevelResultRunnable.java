/*
 * Acts on the pass-level purchase result on the render thread. Success hides the failure dialog
 * with PassLevelHideRunnable, which marks the level target as met. Failure leaves the dialog open
 * and shows an operation-failed toast on its stage.
 */
package app.dialog2;

import com.lorrolix.common.LorroLixCallback;

import app.text.I18n;
import msg.CellUtil;

public final class PassLevelResultRunnable implements Runnable {
	
    public final PassLevelPurchaseCallback callback;
    public final LorroLixCallback.CallbackData data;

    public PassLevelResultRunnable(PassLevelPurchaseCallback callback2, LorroLixCallback.CallbackData data2) {
        this.callback = callback2;
        this.data = data2;
    }

    @Override
    public void run() {
        if (this.data.result) {
            this.callback.runnable.dialog.hide(new PassLevelHideRunnable(this));
            return;
        }
        CellUtil.toast(I18n.get2("vstring/msg_oper_failed")).show(this.callback.runnable.dialog.getStage());
    }
}
