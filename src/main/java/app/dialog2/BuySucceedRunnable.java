/*
 * Runs once a beginner pack purchase succeeds. It hides two widgets in the dialog's ui holder and
 * refreshes the coin and bonus rows. It then clears the purchasing flag, lets the dialog take
 * touches again and shows a localized success toast on the dialog's stage.
 */
package app.dialog2;

import app.text.I18n;
import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import msg.CellUtil;

public final class BuySucceedRunnable implements Runnable {
    public final BuyBeginnerPackDialog dialog;

    public BuySucceedRunnable(BuyBeginnerPackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        BuyBeginnerPackDialog dialog = this.dialog;
        ((ImageLabelButton) dialog.ui.a).setVisible(false);
        dialog.coinRow.refresh();
        dialog.bonusRow.refresh();
        ((Image) dialog.ui.d).setVisible(false);
        dialog.purchasing = false;
        dialog.setCanTouch(true);
        CellUtil.toast(I18n.get2("vstring/msg_buy_succeed")).show(dialog.getStage());
    }
}
