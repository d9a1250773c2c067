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
        ((ImageLabelButton) dialog.ui.buyButton).setVisible(false);
        dialog.coinPanel.refresh();
        dialog.boosterPanel.refresh();
        ((Image) dialog.ui.loadingImage).setVisible(false);
        dialog.purchasing = false;
        dialog.setCanTouch(true);
        CellUtil.toast(I18n.get2("vstring/msg_buy_succeed")).show(dialog.getStage());
    }
}
