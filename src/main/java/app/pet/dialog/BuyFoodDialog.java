/*
 * Builds the food shop dialog for one FoodType: initUI sets the happy value label and fills a
 * table with lines for one, five and ten items. The single line is an ad line when an ad is ready
 * and the food allows ads, otherwise a coin line. A click on a line's button calls its purchase: a
 * coin purchase with enough coins spends them, adds the food, refreshes rows, syncs the profile
 * and hides the dialog after a delay, while too few coins slide this dialog out and open a coin
 * shop. initUI reads the label and group that bindUI stores in ui.
 */
package app.pet.dialog;

import app.analytics.PetManager;
import app.asset.GameAssets;
import app.assets.GameSupport;
import app.core.AdManager;
import app.core.AnalysisLog;
import app.core.PlayerStore;
import app.core.ProfileSync;
import app.dialog2.BaseDialog2;
import app.dialog2.BuyCoinDialog;
import app.ui.widgets.BaseGroup;
import app.ui.widgets.ButtonActor;
import com.android.billingclient.api.FollowUpRunnable;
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
import com.fenvabex.petsystem.enums.FoodType;
import com.facebook.internal.ValueViews;
import com.google.android.gms.internal.ads.DialogViews;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;

/**
 * Dialog showing food purchase options so the player can feed the pet.
 */
public final class BuyFoodDialog extends BaseDialog2 {

    /**
     * Holds the happy value label and content group found in bindUI.
     */
    public ValueViews ui = new ValueViews();
    /**
     * Food sold here; initUI reads its happyValue, prices and canWatchAd, so it must be set first.
     */
    public FoodType food;

    /**
     * Both accessors return closeCallback; the delayed runnables in the lines pass it to hide.
     */
    public static Runnable getCloseCallback2(BuyFoodDialog dialog) {
        return dialog.closeCallback;
    }

    public static Runnable getCloseCallbackFromLine(BuyFoodDialog dialog) {
        return dialog.closeCallback;
    }

    public BuyFoodDialog(boolean isTrialMode) {
        super(isTrialMode);
    }

    /**
     * Purchase line variant that watches an ad for free food.
     */
    public final class WatchAdFoodLine extends FoodPurchaseLine {

        public WatchAdFoodLine(FoodType food) {
            // Quantity 1 at price 0: the ad line gives one item for no coins.
            super(food, 1, 0);
        }

        @Override
        public void initUI() {
            super.initUI();
            // Shows the ad button b and hides the coin button c that the base initUI filled with
            // the price.
            DialogViews v = this.view;
            ((ButtonActor) v.b).setVisible(true);
            ((ButtonActor) v.c).setVisible(false);
        }

        /**
         * Overrides the base binding, which the base initUI calls, so the listener goes on the ad
         * button and the coin button gets none.
         */
        @Override
        public void bindBuyListener() {
            ((ButtonActor) this.view.b).addListener(new WatchAdClickListener(this));
        }

        @Override
        public void purchase() {
            // The reward is granted inside the runnable handed to showAd; spendCoins receives the
            // price of 0 here.
            AdManager.showAd(new Runnable() {
                @Override
                public void run() {
                    PlayerStore.getInstance().spendCoins(price);
                    PetManager.getInstance().addFood(food, quantity);
                    BuyFoodDialog.this.refreshRows();
                    ProfileSync.syncFullProfile();
                    AnalysisLog.log("watch_ad_get_food");
                    // The dialog hides 0.2 s after the reward is applied.
                    BuyFoodDialog.this.addAction(
                        Actions.delay(0.2F, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                BuyFoodDialog.this.hide(getCloseCallbackFromLine(BuyFoodDialog.this));
                            }
                        }))
                    );
                }
            }, null);
        }
    }

    /**
     * A single food purchase line (icon + quantity + buy button or ad button).
     */
    public class FoodPurchaseLine extends BaseGroup {

        /**
         * View slots as used below: a is the quantity label, b the ad button, c the coin button, d
         * the food icon.
         */
        public final DialogViews view = new DialogViews();
        public final FoodType food;
        public final int quantity;
        public final int price;

        public FoodPurchaseLine(FoodType food, int quantity, int price) {
            this.food = food;
            this.quantity = quantity;
            this.price = price;
            // The layout is loaded before initUI, which binds the view slots to its children.
            UiLoader.load(this, "buyFoodOrSoapLine");
            initUI();
        }

        public void initUI() {
            DialogViews v = this.view;
            v.bindPurchaseLine(this);
            ((Image) v.d).setDrawable(GameAssets.getInstance().stringCache.getDrawable(this.food.imageName));
            ((Label) v.a).setText("x " + this.quantity);
            ((ButtonActor) v.c).setText("" + this.price);
            // Called last and dispatched virtually, so a subclass can choose which button gets the
            // listener.
            this.bindBuyListener();
        }

        public void bindBuyListener() {
            ((ButtonActor) this.view.c).addListener(new FoodLineClickListener(this));
        }

        public void purchase() {
            PlayerStore store = PlayerStore.getInstance();
            // Equal balance is enough: 50 coins buy a 50-coin line.
            boolean canAfford = store.getCoins() >= this.price;
            if (canAfford) {
                // Blocks touches on the dialog during the coin flight and the delayed close.
                BuyFoodDialog.this.setCanTouch(false);
                Actor buySourceActor = ((ButtonActor) this.view.c).icon;

                // Queued first in the coin's sequence, so the purchase is applied when the flight
                // starts, not when the coin lands.
                RunnableAction purchaseCallback = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        PlayerStore.getInstance().spendCoins(price);
                        PetManager.getInstance().addFood(food, quantity);
                        BuyFoodDialog.this.refreshRows();
                        ProfileSync.syncFullProfile();
                        ((ButtonActor) view.c).setTouchable(Touchable.enabled);
                    }
                });

                SoundPlayer.play("common/sound.buy.success");
                Actor coinActor = GameSupport.findActor("coin");
                // The coin starts at coinRow's start position and flies to the buy button's center
                // in 0.6 s.
                Vector2 coinStart = BuyFoodDialog.this.coinRow.getImageStagePosition();
                // Align 1 is center, so the coin's center sits on the start point.
                coinActor.setPosition(coinStart.x, coinStart.y, 1);
                UiHelper.centerOrigin(coinActor);
                getStage().addActor(coinActor);
                // Center of the button icon in stage space is where the coin lands.
                Vector2 targetPos = buySourceActor.localToStageCoordinates(
                    new Vector2(buySourceActor.getWidth() / 2.0F, buySourceActor.getHeight() / 2.0F));
                coinActor.addAction(Actions.sequence(
                    purchaseCallback,
                    Actions.moveToAligned(targetPos.x, targetPos.y, 1, 0.6F, Interpolation.exp5),
                    Actions.removeActor()
                ));

                // The 1 s delay outlasts the 0.6 s flight before the dialog hides.
                addAction(
                    Actions.delay(1.0F, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            BuyFoodDialog.this.hide(getCloseCallback2(BuyFoodDialog.this));
                        }
                    }))
                );
            } else {
                // Too few coins: this dialog slides out and a coin shop built on it opens in its
                // middle.
                SoundPlayer.play("common/sound.button.click");
                BuyFoodDialog.this.slideOut();
                BuyCoinDialog coinDialog = (BuyCoinDialog) new BuyCoinDialog(0).build(BuyFoodDialog.this);
                coinDialog.setCloseCallback(new FollowUpRunnable(15, BuyFoodDialog.this));
                // Centers by half-size differences: a 600-wide dialog and a 400-wide coin dialog
                // give x = 300 - 200 = 100.
                coinDialog.setPosition(
                    BuyFoodDialog.this.getWidth() / 2.0F - coinDialog.getWidth() / 2.0F,
                    BuyFoodDialog.this.getHeight() / 2.0F - coinDialog.getHeight() / 2.0F
                );
                UiHelper.center(coinDialog);
            }
        }
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/buy_food_or_soap_dialog.xml");
        ValueViews v = this.ui;
        v.valueLabel = (Label) this.findActor("happyValueLabel");
        v.b = (Group) this.findActor("contentGroup");
        ImageButton closeButton = (ImageButton) this.findActor("close");
    }

    @Override
    public void initUI() {
        ValueViews v = this.ui;
        Label happyValueLabel = (Label) v.valueLabel;
        FoodType foodType = this.food;
        // A happyValue of 5 shows "+5".
        happyValueLabel.setText("+" + foodType.happyValue);

        Group contentGroup = (Group) v.b;
        Table purchaseTable = new Table();
        contentGroup.addActor(purchaseTable);
        UiHelper.center(purchaseTable);

        FoodPurchaseLine singleItemLine = null;
        boolean adReady = AdManager.isReady();
        // The ad line needs both a ready ad and a food that allows ads; otherwise one item costs
        // price.
        if (adReady && foodType.canWatchAd) {
            singleItemLine = new WatchAdFoodLine(foodType);
        } else {
            singleItemLine = new FoodPurchaseLine(foodType, 1, foodType.price);
        }

        // Pack lines always cost coins, using price5 and price10.
        FoodPurchaseLine fivePackLine = new FoodPurchaseLine(foodType, 5, foodType.price5);
        FoodPurchaseLine tenPackLine = new FoodPurchaseLine(foodType, 10, foodType.price10);

        purchaseTable.row();
        purchaseTable.add(singleItemLine);
        purchaseTable.row();
        purchaseTable.add(fivePackLine);
        purchaseTable.row();
        purchaseTable.add(tenPackLine);

        this.addRows(true, false);
        this.slideIn();
    }
}
