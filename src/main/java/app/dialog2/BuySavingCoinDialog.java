/*
 * Shows the saving-coin offer: a progress bar, counters and a money-box animation compare the
 * stored saving coins with the cap BuyCoinType.savingCoin.count, next to a buy button priced
 * through PriceFormatter. A click locks the dialog and starts a purchase, and the billing callback
 * is reposted with Gdx.app.postRunnable. On success, ten coin actors fly to the coin row, and each
 * CollectCoinRunnable drains part of the savings; the tenth one releases the lock. On failure the
 * lock is released at once. The buying flag and setCanTouch are the state that blocks a second
 * purchase, and act() picks the full or not-full layout every frame from ownedCoins.
 */
package app.dialog2;

import app.assets.GameSupport;
import app.billing.BillingServiceImpl;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.fenvabex.entities.BuyCoinType;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;
import app.core.AnalysisLog;
import app.core.PlayerStore;
import app.core.TaskAdapter;
import msg.CellUtil;
import app.billing.PriceFormatter;
import app.screens.success.MainHudPanel;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.text.I18n;
import app.ui.widgets.DialogActor;
import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.SpineActor;

public final class BuySavingCoinDialog extends BaseDialog2{
	public final MainHudPanel view = new MainHudPanel();
	public boolean buying = false;
	/**
	 * Taken once at construction; act() compares it with the cap, and CollectCoinRunnable resets
	 * it to 0 after the tenth coin lands.
	 */
	public int ownedCoins = PlayerStore.getInstance().getSavingCoins();

	/**
	 * Both texts are built once at construction from a product id and a "$"-prefixed configured
	 * price handed to PriceFormatter.
	 */
	public final String priceText = PriceFormatter.getPrice(BuyCoinType.savingCoin.produceId, "$" + BuyCoinType.savingCoin.price);
	public final String origPriceText = PriceFormatter.getPrice(BuyCoinType.coins3.produceId, "$"+BuyCoinType.savingCoin.origPrice);

	public BuySavingCoinDialog() {
		super(true);
	}

	@Override
	public void bindUI() {
		UiLoader.load (this, "ui/dialog/buy_saving_coins_dialog.xml");
	}

	@Override
	public void initUI() {
		// MainHudPanel fields are reused as slots for this layout's widgets, so slot names differ
		// from layout ids: levelLabel shows the current saving count, coinLabel the cap and
		// heartIcon is the loading indicator shown during a purchase.
		view.levelLabel = (Label) findActor("coinLabel");
		view.coinLabel = (Label) findActor("maxNumLabel");
		view.gemLabel = (Label) findActor("timeLabel");
		view.shopButton = (ImageLabelButton) findActor("buy");
		view.timeLabel = (Label) findActor("origPriceLabel");
		view.topGroup = (Group) findActor("btnGroup");
		Group progressGroup = (Group) findActor("progressGroup");
		view.bottomGroup = (Group) findActor("remindGroup");
		Group savingGroup = (Group) findActor("savingGroup");
		view.starIcon = (Image) findActor("bg1");
		view.coinIcon = (Image) findActor("bg2");
		view.gemIcon = (Image) findActor("coin");
		view.heartIcon = (Image) findActor("loading");
		ImageButton closeButton = (ImageButton) findActor("close");
		view.bonusLabel = (Label) findActor("infoLabel");
		view.bonusPanel = (DialogActor) findActor("progressBar");
		view.rewardPanel = (SpineActor) findActor("moneyBox");
		view.shopButton.setText(priceText);
		view.timeLabel.setText(origPriceText);
		view.bonusLabel.setText(I18n.format2("vstring/label_saving_coins_info", BuyCoinType.savingCoin.count));
		// Progress and labels are filled before the rows are added and the dialog slides in.
		refresh();
		addRows(false, false);
		slideIn();
	}

	@Override
	public void bindListeners() {
		view.shopButton.addListener(new BuySavingCoinClickListener(this));
	}

	private final class BuySavingCoinClickListener extends ClickListener {
		private final BuySavingCoinDialog owner;

		public BuySavingCoinClickListener(BuySavingCoinDialog owner) {
			this.owner = owner;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Ignores clicks while a purchase is pending; buying is cleared only by the failure
			// branch or after the last coin lands.
			if (buying) {
				return;
			}
			SoundPlayer.play("common/sound.button.click");
			BuySavingCoinCallback callback = new BuySavingCoinCallback(this);
			// Greys and disables the button, shows the loading image and locks the whole dialog
			// until a result arrives.
			owner.view.shopButton.image.setColor(Color.LIGHT_GRAY);
			owner.view.shopButton.setTouchable(Touchable.disabled);
			owner.view.heartIcon.setVisible(true);
			buying = true;
			owner.setCanTouch(false);
			// When no billing service is present, no purchase request is sent.
			if (LorroLix.billingService != null) {
				String produceId = BuyCoinType.savingCoin.produceId;
				((BillingServiceImpl) LorroLix.billingService).purchase(produceId, callback);
			}
		}
	}

	private final class BuySavingCoinCallback implements LorroLixCallback {
		private final BuySavingCoinClickListener listener;

		public BuySavingCoinCallback(BuySavingCoinClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void callback(LorroLixCallback.CallbackData data) {
			// Reposts the result so the scene2d changes below run on the rendering thread.
			Gdx.app.postRunnable(new BuySavingCoinResultRunnable(this, data));
		}
	}

	private final class BuySavingCoinResultRunnable implements Runnable {
		private final BuySavingCoinCallback callback;
		private final LorroLixCallback.CallbackData data;

		public BuySavingCoinResultRunnable(BuySavingCoinCallback callback, LorroLixCallback.CallbackData data) {
			this.callback = callback;
			this.data = data;
		}

		@Override
		public void run() {
			// The button is re-enabled for both outcomes; on success buying and setCanTouch stay
			// locked until CollectCoinRunnable with index 9 runs.
			callback.listener.owner.view.shopButton.image.setColor(Color.WHITE);
			callback.listener.owner.view.shopButton.setTouchable(Touchable.enabled);
			BuySavingCoinDialog dialog = callback.listener.owner;

			int count = BuyCoinType.savingCoin.count;
			Actor fromActor = dialog.view.gemIcon;
			if (data.result) {
				int i = 1;
				// Each coin carries a tenth by integer division, e.g. a cap of 1000 gives 100 per
				// coin; with 1005 each coin still carries 100.
				int score = count / 10;

				// ten coins fly from the money box to the coin counter, each carrying a tenth of the savings
				while (i <= 10) {
					final Actor coinTo = GameSupport.findActor("coin");
					// Starts each coin at the centre of gemIcon, converted into the dialog's
					// coordinates.
					Vector2 pos = fromActor.localToAscendantCoordinates(dialog, new Vector2(fromActor.getWidth() / 2, fromActor.getHeight() / 2));
					coinTo.setPosition(pos.x, pos.y, Align.center);
					dialog.getStage().addActor(coinTo);
					Vector2 endPos = dialog.coinRow.getImageStagePosition();
					// Subtracting half the coin size makes the coin's centre, not its corner, land
					// on the coin row image.
					float endX = endPos.x - coinTo.getWidth() / 2;
					float endY = endPos.y - coinTo.getHeight() / 2;

					Interpolation.Exp interpolation = Interpolation.exp5;
					TemporalAction action = GameSupport.obtainTimedAction(endX, endY, 0.15F, false, 0.3F, interpolation);
					action.setInterpolation( interpolation);
					// Coin i starts after (i-1)*0.1 s, so the tenth leaves at 0.9 s; it scales to
					// 1 while moving for 0.15 s, then runs CollectCoinRunnable with a 0-based
					// index and removes itself.
					coinTo.addAction(Actions.sequence(Actions.delay((i - 1) * 0.1F), Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.15F), action),
							Actions.run(new CollectCoinRunnable(dialog, score, i - 1)), Actions.removeActor()));
					i++;
				}
				// The toast and analytics event fire as soon as the result arrives, before any
				// coin lands.
				CellUtil.toast(I18n.get2("vstring/msg_buy_succeed")).show(dialog.getStage());
				AnalysisLog.log("buy_savingCoins_1");
			}
			else{
				// On failure nothing is deducted: the loading image is hidden and the dialog
				// unlocked right away.
				CellUtil.toast(I18n.get2("vstring/msg_buy_failed")).show(dialog.getStage());
				dialog.view.heartIcon.setVisible(false);
				dialog.buying = false;
				dialog.setCanTouch(true);
			}
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		int ownedCoins = this.ownedCoins;
		int maxCoins = BuyCoinType.savingCoin.count;
		MainHudPanel view = this.view;
		// When the snapshot has reached the cap, btnGroup, the countdown and both background
		// images show; otherwise only remindGroup shows.
		if (ownedCoins >= maxCoins) {
			view.topGroup.setVisible(true);
			view.bottomGroup.setVisible(false);
			// The countdown text is rewritten on every frame while the full layout is visible.
			view.gemLabel.setText(TaskAdapter.getInstance().getPreferentialCountdown());
			view.starIcon.setVisible(true);
			view.coinIcon.setVisible(true);
		} else {
			view.topGroup.setVisible(false);
			view.bottomGroup.setVisible(true);
			view.starIcon.setVisible(false);
			view.coinIcon.setVisible(false);
		}
	}

	public final void refresh() {
		int current = PlayerStore.getInstance().getSavingCoins();
		int maxCoins = BuyCoinType.savingCoin.count;

		// Clamps to the cap, e.g. 1200 stored with a cap of 1000 shows 1000 and plays fullIdle.
		if (current > maxCoins) {
			current = maxCoins;
		}

		BaseProgressBar progress1 = view.bonusPanel;
		int progress = current;

		// The bar's max is set first so that setProgress is measured against the cap.
		progress1.max = maxCoins;
		progress1.setProgress(progress);

		view.levelLabel.setText(current);
		view.coinLabel.setText(BuyCoinType.savingCoin.count);

		if (current >= BuyCoinType.savingCoin.count) {
			view.rewardPanel.setAnimation("fullIdle", true);
		} else {
			view.rewardPanel.setAnimation("idle", true);
		}
	}
}
