/*
 * Starts a paid coin purchase when a coin line's buy button is clicked: it greys and disables the
 * button, shows the dialog's loader, blocks dialog touches and asks the billing service to buy the
 * line's product id, with PurchaseCallback3 receiving the result.
 */
package app.dialog2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import app.billing.BillingServiceImpl;
import app.lifecycle.ManagedTracker;
import app.util.SoundPlayer;

/**
 * For buying paid coins
 */
public final class PurchaseClickListener extends ClickListener {
	public final BuyCoinDialog.CoinLine coinLine;

	public PurchaseClickListener(BuyCoinDialog.CoinLine line) {
		coinLine = line;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		SoundPlayer.playSound("common/sound.button.click");

		// request to buy coin
		PurchaseCallback3 callback3 = new PurchaseCallback3(coinLine);

		// The button stays grey and untouchable until PurchaseCallback3 restores it, so repeated
		// clicks cannot start a second purchase.
		coinLine.buyButton.image.setColor(Color.LIGHT_GRAY);
		coinLine.buyButton.setTouchable(Touchable.disabled);

		// show loading indicator
		BuyCoinDialog dialog = coinLine.dialog;
		Image loader = (Image) dialog.views.d;
		loader.setVisible(true);
		dialog.setCanTouch(false);

		// call billingService
		ManagedTracker billingService = LorroLix.billingService;
		if (billingService != null) {
			String produceId = coinLine.produceId;
			BillingServiceImpl implementation = (BillingServiceImpl) billingService;
			implementation.purchase(produceId, callback3);
		}
	}
}
