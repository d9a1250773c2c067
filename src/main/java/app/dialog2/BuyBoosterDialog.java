/*
 * Lets the player get more of one booster type, given in the booster field, which initProperties
 * and initUI both dereference and so must be assigned before they run. initUI fills the title and
 * description, then stacks three lines in a centered table: 1, 5 and 10 units at the booster's
 * price, price5 and price10. When an ad is ready and the stored watch-ad count is below 3, the
 * first line becomes a free WatchAdBoosterLine. A coin purchase spends coins, adds boosters,
 * refreshes rows and syncs the profile while a coin image flies to the button, then closes the
 * dialog; too few coins sends the player to the buy-coin dialog.
 */
package app.dialog2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.fenvabex.entities.BoosterType;
import com.google.android.gms.internal.ads.DialogViews;
import com.google.android.gms.internal.ads.PopupViews;

import app.asset.GameAssets;
import app.assets.GameSupport;
import app.core.AdManager;
import app.core.AnalysisLog;
import app.core.PlayerStore;
import app.core.ProfileSync;
import app.tasks.SwitchTask;
import app.text.I18n;
import app.ui.widgets.BaseGroup;
import app.ui.widgets.ButtonActor;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;

import java.util.Date;

public final class BuyBoosterDialog extends BaseDialog2 {
	
    public BoosterType booster;
    public PopupViews ui;
    /**
     * Watch-ad count for this booster, read from PlayerStore in initProperties and used only to
     * choose the first line.
     */
    public int ownedCount;

    public BuyBoosterDialog(boolean autoBlur) {
        super(autoBlur);
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/buy_booster_dialog.xml");
        this.ui.a = (Label) findActor("descLabel");
        this.ui.b = (Label) findActor("titleLabel");
        this.ui.c = (Group) findActor("contentGroup");
        ImageButton imageButton = (ImageButton) findActor("close");
    }

    @Override
    public final void initProperties() {
        ownedCount = PlayerStore.getInstance().getWatchAdBoosterCount(this.booster);
    }

    @Override
    public final void initUI() {
        ((Label) this.ui.b).setText(I18n.get2(this.booster.name));
        ((Label) this.ui.a).setText(I18n.get2(this.booster.desc));
        Table table = new Table();
        ((Group) this.ui.c).addActor(table);
        UiHelper.center(table);
        BuyBoosterLine line1;
        // Example: ad ready and ownedCount 2 gives the free ad line; ownedCount 3, or no ready ad,
        // gives a paid line of one unit at booster.price.
        if (AdManager.isReady() == false || ownedCount >= 3) {
            line1 = new BuyBoosterLine(this.booster, 1, this.booster.price);
        } else {
            line1 = new WatchAdBoosterLine(this.booster);
        }
        BuyBoosterLine line5 = new BuyBoosterLine(this.booster, 5, this.booster.price5);
        BuyBoosterLine line10 = new BuyBoosterLine(this.booster, 10, this.booster.price10);
        table.row();
        table.add(line1);
        table.row();
        table.add(line5);
        table.row();
        table.add(line10);
        addRows(false, false);
        slideIn();
    }

    /**
     * One offer row: the booster image, an "x quantity" label and a button labelled with the coin
     * price, with its buy listener bound during construction.
     */
    public class BuyBoosterLine extends BaseGroup {
		
        public final BoosterType booster;
        public final DialogViews views = new DialogViews();
        public final int price;
        public final int quantity;

        public BuyBoosterLine(BoosterType booster2, int quantity2, int price2) {
            this.booster = booster2;
            this.quantity = quantity2;
            this.price = price2;
            // The layout loads before initUI fills it; because the constructor itself calls initUI
            // and bindBuyListener, a subclass's overrides of both run here, before the subclass
            // constructor body.
            UiLoader.load(this, "buyBoosterLine");
            initUI();
        }

        public void bindBuyListener() {
            ((ButtonActor) this.views.c).addListener(new ButtonActionListener(this));
        }

        public void purchase() {
            // Example: with 120 coins and price 100 the purchase proceeds; with 80 coins the
            // buy-coin path below is taken instead.
            if (PlayerStore.getInstance().getCoins() >= this.price) {
                // The whole dialog stops taking touch; it is not re-enabled here but closed one
                // second later.
                BuyBoosterDialog.this.setCanTouch(false);
                final Actor startActor = ((ButtonActor) this.views.c).icon;
                // The coin spend and booster grant run as the first step of the coin image's
                // action sequence, so they happen on the next stage update, before the coin starts
                // moving.
                RunnableAction action = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        PlayerStore.getInstance().spendCoins(price);
                        PlayerStore.getInstance().addBooster(booster, quantity);
                        getDialog().refreshRows();
                        ProfileSync.syncFullProfile();
                        ((ButtonActor) views.c).setTouchable(Touchable.enabled);
                    }
                });
                SoundPlayer.play("common/sound.buy.success");
                Actor imageCoin = GameSupport.findActor("coin");
                // The coin image starts centered (align 1) on the dialog's coin row, then moves to
                // the centre of the button icon, in stage coordinates, over 0.6 s and removes
                // itself.
                Vector2 v1 = BuyBoosterDialog.this.coinRow.getImageStagePosition();
                imageCoin.setPosition(v1.x, v1.y, 1);
                UiHelper.centerOrigin(imageCoin);
                getStage().addActor(imageCoin);
                Vector2 v2 = startActor.localToStageCoordinates(new Vector2(startActor.getWidth() / 2.0f, startActor.getHeight() / 2.0f));
                imageCoin.addAction(Actions.sequence(action, Actions.moveToAligned(v2.x, v2.y, 1, 0.6f, Interpolation.exp5), Actions.removeActor()));
                // The one-second delay outlasts the 0.6 s coin flight, so the dialog closes after
                // the animation ends.
                addAction(Actions.delay(1.0f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        BuyBoosterDialog.this.hide(BuyBoosterDialog.this.closeCallback);
                    }
                })));
                return;
            }
            SoundPlayer.play("common/sound.button.click");
            // Not enough coins: this dialog slides out and the new BuyCoinDialog gets a SwitchTask
            // holding this dialog as its close callback.
            BuyBoosterDialog.this.slideOut();
            BuyCoinDialog dialog = (BuyCoinDialog) new BuyCoinDialog(0).build(BuyBoosterDialog.this.getStage());
            dialog.setCloseCallback(new SwitchTask(11, BuyBoosterDialog.this));
        }

        public void initUI() {
            this.views.bindPurchaseLine(this);
            ((Image) this.views.d).setDrawable(GameAssets.getInstance().stringCache.getDrawable(this.booster.image));
            ((Label) this.views.a).setText("x " + this.quantity);
            ((ButtonActor) this.views.c).setText(this.price + "");
            bindBuyListener();
        }

        protected final BuyBoosterDialog getDialog() {
            return BuyBoosterDialog.this;
        }
    }

	/**
	 * A single free booster earned by a rewarded ad: price 0, with the other button of the row
	 * shown and listened to in place of the coin button.
	 */
	public final class WatchAdBoosterLine extends BuyBoosterLine {
		
        public WatchAdBoosterLine(BoosterType booster) {
            super(booster, 1, 0);
        }

        @Override
        public void bindBuyListener() {
            ((ButtonActor) this.views.b).addListener(new WatchAdBoosterClickListener(this));
        }

        @Override
        public void purchase() {
            // Nothing is granted until the ad's completion runnable runs.
            AdManager.showRewardedAd(new Runnable() {
                @Override
                public void run() {
                    AnalysisLog.log("watch_ad_get_boosters");
                    PlayerStore.getInstance().addBooster(booster, quantity);
                    PlayerStore store = PlayerStore.getInstance();
                    BoosterType boosterType = booster;
                    int count = store.getWatchAdBoosterCount(boosterType);
                    // Stores the formatted current date and the incremented count under
                    // "watchAdBooster_" plus the booster code, e.g. a count of 1 writes
                    // "<date>,2".
                    String s = store.dateFormat.format(new Date()) + "," + (count + 1);
                    store.settings.putString(android.support.v4.media.TextUtil.concat("watchAdBooster_", boosterType.code), s, true);
                    BuyBoosterDialog dialog = getDialog();
                    dialog.refreshRows();
                    ProfileSync.syncFullProfile();
                    // Closes the dialog 0.2 seconds after the reward is applied.
                    dialog.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            BuyBoosterDialog.this.hide(BuyBoosterDialog.this.closeCallback);
                        }
                    })));
                }
            }, null);
        }

        @Override
        public void initUI() {
            super.initUI();
            ((ButtonActor) this.views.b).setVisible(true);
            ((ButtonActor) this.views.c).setVisible(false);
        }
    }
}
