/*
 * Takes a coin purchase result and, on the libGDX render thread via postRunnable, restores the buy
 * button that the click listener greyed out, then passes the data to the line's success or failure
 * handler.
 */
package app.dialog2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorrolix.common.LorroLixCallback;

public final class PurchaseCallback3 implements LorroLixCallback {

	public final BuyCoinDialog.CoinLine coinLine;

	public PurchaseCallback3(BuyCoinDialog.CoinLine line) {
		coinLine = line;
	}

	@Override
	public final void callback(final CallbackData callbackData) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public final void run() {
				coinLine.buyButton.image.setColor(Color.WHITE);
				coinLine.buyButton.setTouchable(Touchable.enabled);
				if (callbackData.result) {
					coinLine.onBuySucceeded(callbackData);
				} else {
					coinLine.onBuyFailed();
				}
			}
		});
	}

}
