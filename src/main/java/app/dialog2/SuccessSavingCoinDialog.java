/*
 * Shows how many saving coins a round added to the money box. addCoins hides the increment label,
 * fades in the body group and queues one step per part returned by GameSupport.splitDecimal, each
 * adding its part to the stored count capped at BuyCoinType.savingCoin.count. When this addition
 * is the one that fills the box, the dialog reveals the buy group with prices and offers the same
 * purchase flow as the buy dialog: a click locks the dialog, the billing result is reposted to the
 * rendering thread, and on success ten coin actors run CoinDeduction steps as they land. In every
 * other case it hides itself 1.5 s after the last part. show and hide fade alpha over 0.2 s.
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
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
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
import app.screens.success.CardPanel;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.text.I18n;
import app.ui.widgets.DialogActor;
import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.SpineActor;

import java.util.ArrayList;

public final class SuccessSavingCoinDialog extends BaseDialog2 {
	/**
	 * Stay null until addCoins reaches the box-filling branch, which fills them from
	 * PriceFormatter.
	 */
	public String priceText;
	public String origPriceText;
	public boolean buying = false;
	public final CardPanel view = new CardPanel();

	public SuccessSavingCoinDialog() {
		super(false);
	}

	@Override
	public void bindUI() {
		UiLoader.load (this, "ui/dialog/success_show_saving_coin_dialog.xml");
	}

	@Override
	public void initUI() {
		view.titleLabel = (Label) findActor("coinLabel");
		view.subtitleLabel = (Label) findActor("incrCoinLabel");
		view.descLabel = (Label) findActor("maxNumLabel");
		view.valueLabel = (Label) findActor("timeLabel");
		view.actionButton = (ImageLabelButton) findActor("buyNow");
		view.footerLabel = (Label) findActor("origPriceLabel");
		Group btnGroup = (Group) findActor("btnGroup");
		view.headerGroup = (Group) findActor("buyGroup");
		view.bodyGroup = (Group) findActor("coinGroup");
		view.footGroup = (Group) findActor("incrCoinGroup");
		Group progressGroup = (Group) findActor("progressGroup");
		Group savingCoinGroup = (Group) findActor("savingCoinGroup");
		Group titleGroup = (Group) findActor("titleGroup");
		view.iconImage = (Image) findActor("coin");
		view.frameImage = (Image) findActor("loading");
		view.closeButton = (ImageButton) findActor("buyLater");
		Label infoLabel = (Label) findActor("infoLabel");
		view.infoPanel = (DialogActor) findActor("progressBar");
		view.cardPanel = (SpineActor) findActor("moneyBox");
		// The buy group stays hidden and the body group invisible at zero scale until addCoins
		// animates them.
		view.headerGroup.setVisible(false);
		view.bodyGroup.getColor().a = 0.0F;
		view.bodyGroup.setScale(0.0F);
		refresh();
	}

	@Override
	public void bindListeners() {
		view.actionButton.addListener(new SuccessBuyClickListener(this));
		view.closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SuccessSavingCoinDialog.this.hide(SuccessSavingCoinDialog.this.closeCallback);
			}
		});
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		CardPanel view = this.view;
		// The countdown is refreshed each frame only while the buy group is visible.
		if (view.headerGroup.isVisible()) {
			String text = TaskAdapter.getInstance().getPreferentialCountdown();
			view.valueLabel.setText(text);
		}

	}

	@Override
	public void show() {
		this.setColor(Color.CLEAR);
		// Fades in from zero alpha over 0.2 s.
		this.addAction(Actions.sequence(Actions.alpha(0.0F), Actions.alpha(1.0F, 0.2F)));
	}

	@Override
	public void hide(final Runnable closeCallback) {
		// Fades out over 0.2 s, runs the callback, then removes the dialog from its parent.
		this.addAction(Actions.sequence(Actions.alpha(0.0F, 0.2F), Actions.run(new CloseCallbackRunnable(closeCallback)), Actions.removeActor()));
	}
	private static final class CloseCallbackRunnable implements Runnable {
		private final Runnable callback;

		public CloseCallbackRunnable(Runnable callback) {
			this.callback = callback;
		}

		@Override
		public void run() {
			// A null callback is allowed and skipped.
			if (callback != null) {
				callback.run();
			}

		}
	}

	private final class SuccessBuyClickListener extends ClickListener {
		private final SuccessSavingCoinDialog owner;

		public SuccessBuyClickListener(SuccessSavingCoinDialog owner) {
			this.owner = owner;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Ignores clicks while a purchase is pending; buying is cleared by the failure branch
			// below.
			if (buying) {
				return;
			}
			SoundPlayer.play("common/sound.button.click");
			SuccessBuyCallback callback = new SuccessBuyCallback(this);
			// Greys and disables the button, shows the loading image and locks the dialog until a
			// result arrives.
			owner.view.actionButton.image.setColor(Color.LIGHT_GRAY);
			owner.view.actionButton.setTouchable(Touchable.disabled);
			owner.view.frameImage.setVisible(true);
			buying = true;
			owner.setCanTouch(false);
			// When no billing service is present, no purchase request is sent.
			if (LorroLix.billingService != null) {
				String produceId = BuyCoinType.savingCoin.produceId;
				((BillingServiceImpl) LorroLix.billingService).purchase(produceId, callback);
			}
		}
	}

	private final class SuccessBuyCallback implements LorroLixCallback {
		private final SuccessBuyClickListener listener;

		public SuccessBuyCallback(SuccessBuyClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void callback(LorroLixCallback.CallbackData data) {
			// Reposts the result so the scene2d changes below run on the rendering thread.
			Gdx.app.postRunnable(new SuccessBuyResultRunnable(this, data));
		}
	}

	private final class SuccessBuyResultRunnable implements Runnable {
		private final SuccessBuyCallback callback;
		private final LorroLixCallback.CallbackData data;

		public SuccessBuyResultRunnable(SuccessBuyCallback callback, LorroLixCallback.CallbackData data) {
			this.callback = callback;
			this.data = data;
		}

		@Override
		public void run() {
			// The button is re-enabled for both outcomes; buying and setCanTouch stay locked on
			// success.
			callback.listener.owner.view.actionButton.image.setColor(Color.WHITE);
			callback.listener.owner.view.actionButton.setTouchable(Touchable.enabled);
			SuccessSavingCoinDialog dialog = callback.listener.owner;

			int count = BuyCoinType.savingCoin.count;
			Actor fromActor = dialog.view.iconImage;
			if (data.result) {
				// Integer tenth of the cap, e.g. 1000 gives 100 per coin.
				int step = count / 10;
				// ten coins fly from the money box to the coin counter, each carrying a tenth of the savings
				for (int i = 0; i < 10; i++) {
					Actor coinTo = GameSupport.findActor("coin");
					// Each coin starts at the centre of iconImage, converted into the dialog's
					// coordinates, and is centred on the coin row image at the end.
					Vector2 pos = fromActor.localToAscendantCoordinates(dialog, new Vector2(fromActor.getWidth() / 2, fromActor.getHeight() / 2));
					coinTo.setPosition(pos.x, pos.y, Align.center);
					dialog.getStage().addActor(coinTo);
					Vector2 endPos = dialog.coinRow.getImageStagePosition();
					float endX = endPos.x - coinTo.getWidth() / 2;
					float endY = endPos.y - coinTo.getHeight() / 2;
					Interpolation.Exp interpolation = Interpolation.exp5;
					TemporalAction action = GameSupport.obtainTimedAction(endX, endY, 0.15F, false, 0.3F, interpolation);
					action.setInterpolation( interpolation);
					// Coin i leaves after i*0.1 s, flies and scales for 0.15 s, then runs
					// CoinDeduction with its 0-based index before being removed.
					coinTo.addAction(Actions.sequence(Actions.delay(i * 0.1F),
							Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.15F), action),
							Actions.run(new CoinDeduction(dialog, step, i)),
							Actions.removeActor()));//移除
				}
				// The toast and analytics event fire immediately, before any coin lands.
				CellUtil.toast(I18n.get2("vstring/msg_buy_succeed")).show(dialog.getStage());
				AnalysisLog.log("buy_savingCoins_2");
			} else {
				// On failure the loading image is hidden and the dialog is unlocked at once.
				CellUtil.toast(I18n.get2("vstring/msg_buy_failed")).show(dialog.getStage());
				dialog.view.frameImage.setVisible(false);
				dialog.buying = false;
				dialog.setCanTouch(true);
			}
		}
	}


	public final void addCoins(final int scoreAdded) {
		// A zero or negative amount shows nothing and hides the dialog straight away.
		if (scoreAdded <= 0) {
			hide(closeCallback);
		} else {
			int currentCoins = PlayerStore.getInstance().getSavingCoins();
			int maxCoins = BuyCoinType.savingCoin.count;
			// With a cap of 1000: 900 plus 150 sets both flags (this addition fills the box); 1000
			// plus 50 sets only isMaxCoins; 500 plus 100 sets neither.
			boolean isMaxCoins = currentCoins + scoreAdded >= maxCoins;
			boolean isNotMaxCoins = currentCoins < maxCoins && currentCoins + scoreAdded >= maxCoins;

			// The labels show the increment and the total before the addition; the total then
			// rises part by part.
			view.subtitleLabel.setText(scoreAdded);
			view.titleLabel.setText(currentCoins);

			final DelayAction bodyAction;
			final DelayAction action;
			// When the total reaches the cap, the body group fades and shrinks 2 s after
			// appearing; otherwise it just stays visible.
			if (isMaxCoins) {
				bodyAction = Actions.delay(2.0F, Actions.parallel(Actions.alpha(0.0F, 0.2F), Actions.scaleTo(0.0F, 0.0F, 0.2F)));
				action = Actions.delay(2.0F);
			} else {
				bodyAction = action = Actions.delay(2.0F);
			}

			// After 1 s the increment group shrinks and fades while the body group grows in at the
			// same moment.
			view.footGroup.addAction(Actions.sequence(Actions.delay(1.0F), Actions.parallel(Actions.scaleTo(0.0F, 0.0F, 0.2F), Actions.alpha(0.0F, 0.2F))));
			view.bodyGroup.addAction(Actions.sequence(Actions.delay(1.0F), Actions.parallel(Actions.alpha(1.0F, 0.2F), Actions.scaleTo(1.0F, 1.0F, 0.2F)), bodyAction));
			// fullAdd plays when the total reaches the cap, followed by looping fullIdle2 if this
			// addition filled the box, or fullOut if it was already full; below the cap add and
			// out play.
			if(isMaxCoins){
				view.cardPanel.setAnimation("fullAdd", false);
				if(isNotMaxCoins) {
					view.cardPanel.setAnimationWithCallback("fullIdle2", true, null);
				}
				else{
					view.cardPanel.setAnimationWithCallback("fullOut", false, null);
				}

			}
			else{
				view.cardPanel.setAnimation("add", false);
				view.cardPanel.setAnimationWithCallback("out", false, null);
			}

			ArrayList<Integer> numList = GameSupport.splitDecimal(scoreAdded);
			SequenceAction sequenceAction = Actions.sequence();
			// Parts start after 0.8 s and come 0.1 s apart, e.g. three parts finish at 1.1 s.
			sequenceAction.addAction(Actions.delay(0.8F));

			// add the coins in parts, capped at the saving coin maximum
			for (int num = 0; num < numList.size(); num++) {
				Integer value = numList.get(num);
				sequenceAction.addAction(Actions.delay(0.1F, Actions.run(new Runnable() {
					@Override
					public void run() {
						int intValue = value;
						// Read, add and write of the stored count happen under the dialog's
						// monitor.
						synchronized (SuccessSavingCoinDialog.this) {
							PlayerStore store = PlayerStore.getInstance();
							int total = store.getSavingCoins() + intValue;
							int maxCount = BuyCoinType.savingCoin.count;
							// Clamps at the cap, e.g. 950 plus 100 with a cap of 1000 stores 1000.
							int stored = total >= maxCount ? maxCount : total;
							store.settings.putInteger("savingCoins", stored, true);
							int current = PlayerStore.getInstance().getSavingCoins();
							view.infoPanel.setProgress(current);
							view.titleLabel.setText(current);
						}
					}
				})));
			}

			// When this addition filled the box, the dialog stays open and reveals the buy offer
			// instead of hiding itself.
			if (isNotMaxCoins) {
				sequenceAction.addAction(Actions.run(new Runnable() {
					@Override
					public void run() {
						SuccessSavingCoinDialog.this.addRows(false, false);
						SuccessSavingCoinDialog.this.slideIn();

						CardPanel view = SuccessSavingCoinDialog.this.view;
						view.headerGroup.setVisible(true);

						BuyCoinType savingCoin = BuyCoinType.savingCoin;
						priceText = PriceFormatter.getPrice(savingCoin.produceId, "$" + savingCoin.price);
						origPriceText = PriceFormatter.getPrice(BuyCoinType.coins3.produceId, "$" + savingCoin.origPrice);
						view.actionButton.setText(priceText);
						view.footerLabel.setText(origPriceText);
					}
				}));

			} else {
				// Otherwise it hides itself 1.5 s after the last part is added.
				sequenceAction.addAction(Actions.delay(1.5F, Actions.run(new Runnable() {
					@Override
					public void run() {
						SuccessSavingCoinDialog.this.hide(SuccessSavingCoinDialog.this.closeCallback);
					}
				})));
			}

			// The whole sequence runs on the dialog actor, so it advances with the dialog's act.
			this.addAction(sequenceAction);
		}
	}

	public final void refresh() {
		int current = PlayerStore.getInstance().getSavingCoins();
		int maxCoins = BuyCoinType.savingCoin.count;

		// Clamps to the cap before the bar, labels and animation use it, e.g. 1200 stored with a
		// cap of 1000 shows 1000 and plays fullIdle.
		if (current > maxCoins) {
			current = maxCoins;
		}

		BaseProgressBar progress1 = view.infoPanel;
		int progress = current;

		progress1.max = maxCoins;
		progress1.setProgress(progress);

		view.titleLabel.setText(current);
		view.descLabel.setText(BuyCoinType.savingCoin.count);

		if (current >= BuyCoinType.savingCoin.count) {
			view.cardPanel.setAnimation("fullIdle", true);
		} else {
			view.cardPanel.setAnimation("idle", true);
		}
	}

}
