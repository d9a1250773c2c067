/*
 * Sells one soap type in bundles of 1, 5 and 10 for coins. The single unit becomes a free
 * rewarded-ad line when an ad is ready and the soap allows it. bindUI loads the layout and binds
 * the happiness label and content group into viewHolder. initUI then fills a table with three
 * PurchaseLine rows, each loading its own layout and routing its button click to onBuyClicked. A
 * paid purchase flies a coin actor to the button, updates coins, soap stock and the synced
 * profile, then hides the dialog. A short balance instead slides this dialog out and opens
 * BuyCoinDialog.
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
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;
import app.tasks.SwitchTask;
import app.ui.widgets.BaseGroup;
import app.ui.widgets.ButtonActor;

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
import com.fenvabex.petsystem.enums.SoapType;
import com.facebook.internal.ValueViews;
import com.google.android.gms.internal.ads.DialogViews;

public final class BuyFoodOrSoapDialog extends BaseDialog2 {

    /**
     * Holds the label and group that bindUI finds and initUI later writes to, so bindUI has to run
     * first.
     */
    public ValueViews viewHolder = new ValueViews();
    /**
     * Soap on offer; initUI reads its happyValue, prices and ad flag directly, so it has to be set
     * before initUI runs.
     */
    public SoapType soap;

    /**
     * Free single-unit row: one soap at price 0, paid for by watching a rewarded ad instead of
     * spending coins.
     */
    public final class WatchAdSoapLine extends PurchaseLine {

        public WatchAdSoapLine(SoapType soap) {
            super(soap, 1, 0);
        }

        @Override
        public void initUI() {
            // super.initUI sets the icon, count and price text and calls addLineListener, which
            // dispatches to this class's override; the visibility swap comes after.
            super.initUI();
            ((ButtonActor) this.ui.b).setVisible(true);
            ((ButtonActor) this.ui.c).setVisible(false);
        }

        /**
         * Listens on the view made visible above instead of the price view, so no coin purchase is
         * wired on this row.
         */
        @Override
        public void addLineListener() {
            ((ButtonActor) this.ui.b).addListener(new WatchAdLineClickListener(this));
        }

        @Override
        public void onBuyClicked() {
            // The reward runnable mirrors the coin path: it spends this.price (0 here), adds one
            // soap, refreshes rows, syncs and logs, then closes the dialog after 0.2 s.
            AdManager.showRewardedAd(new Runnable() {
                @Override
                public void run() {
                    PlayerStore.getInstance().spendCoins(WatchAdSoapLine.this.price);
                    PetManager.getInstance().addSoap(WatchAdSoapLine.this.soap, WatchAdSoapLine.this.count);
                    BuyFoodOrSoapDialog.this.refreshRows();
                    ProfileSync.syncFullProfile();
                    AnalysisLog.log("watch_ad_get_soap");
                    BuyFoodOrSoapDialog.this.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            BuyFoodOrSoapDialog.this.hide(BuyFoodOrSoapDialog.this.closeCallback);
                        }
                    })));
                }
            }, null);
        }
    }

    public BuyFoodOrSoapDialog(boolean vibrate) {
        super(vibrate);
    }

    /** Back from the coin shop: the rows show the new counts and the dialog slides in again. */
    public void updateView() {
        refreshRows();
        slideIn();
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/buy_food_or_soap_dialog.xml");
        ValueViews holder = this.viewHolder;
        holder.valueLabel = (Label) findActor("happyValueLabel");
        holder.b = (Group) findActor("contentGroup");
        ImageButton closeButton = (ImageButton) findActor("close");
    }

    @Override
    public void initUI() {
        ValueViews holder = this.viewHolder;
        ((Label) holder.valueLabel).setText("+" + this.soap.happyValue);
        // A new table is added to the content group bound in bindUI and centred there.
        Table table = new Table();
        ((Group) holder.b).addActor(table);
        UiHelper.center(table);
        // Example: ad ready and soap.canWatchAd true gives a WatchAdSoapLine; if either is false
        // the row is a normal coin line for one soap at soap.price.
        PurchaseLine firstLine = (AdManager.isAdReady() && this.soap.canWatchAd) ? new WatchAdSoapLine(this.soap) : new PurchaseLine(this.soap, 1, this.soap.price);
        PurchaseLine twolLine = new PurchaseLine(this.soap, 5, this.soap.price5);
        PurchaseLine threeLine = new PurchaseLine(this.soap, 10, this.soap.price10);
        // Rows stack top to bottom in 1, 5, 10 order.
        table.row();
        table.add(firstLine);
        table.row();
        table.add(twolLine);
        table.row();
        table.add(threeLine);
        addRows(false, false);
        slideIn();
    }

    /**
     * One bundle row: a fixed soap, count and coin price, with its own loaded layout and click
     * wiring.
     */
    public class PurchaseLine extends BaseGroup {
        public final DialogViews ui;
        public final SoapType soap;
        public final int count;
        public final int price;

        /**
         * Fields are set before initUI is called because initUI, including a subclass override
         * dispatched from this constructor, reads them.
         */
        public PurchaseLine(SoapType soap, int count, int price) {
            this.ui = new DialogViews();
            this.soap = soap;
            this.count = count;
            this.price = price;
            UiLoader.load(this, "buyFoodOrSoapLine");
            initUI();
        }

        public void initUI() {
            this.ui.bindPurchaseLine(this);
            Image icon = (Image) this.ui.d;
            icon.setDrawable(GameAssets.getInstance().stringCache.getDrawable(this.soap.imageName));
            ((Label) this.ui.a).setText("x " + this.count);
            ((ButtonActor) this.ui.c).setText("" + this.price);
            addLineListener();
        }

        /**
         * Subclasses override this to attach to a different view; PurchaseLineClickListener
         * forwards clicks to onBuyClicked.
         */
        public void addLineListener() {
            ((ButtonActor) this.ui.c).addListener(new PurchaseLineClickListener(this));
        }

        public void onBuyClicked() {
            // An equal balance is enough: with 40 coins a price of 40 buys, while a price of 41
            // goes to the coin shop.
            if (PlayerStore.getInstance().getCoins() >= this.price) {
                // Blocks further touches on the dialog while the purchase animation and the
                // delayed hide run.
                BuyFoodOrSoapDialog.this.setCanTouch(false);
                Actor button = ((ButtonActor) this.ui.c).icon;
                // The state change is the first step of the coin's action sequence, so it runs on
                // the coin's first act, before the 0.6 s flight starts.
                RunnableAction action = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        PlayerStore.getInstance().spendCoins(PurchaseLine.this.price);
                        PetManager.getInstance().addSoap(PurchaseLine.this.soap, PurchaseLine.this.count);
                        BuyFoodOrSoapDialog.this.refreshRows();
                        ProfileSync.syncFullProfile();
                        ((ButtonActor) PurchaseLine.this.ui.c).setTouchable(Touchable.enabled);
                    }
                });
                SoundPlayer.play("common/sound.buy.success");
                // The coin starts centred (align 1) on the coin row's image in stage coordinates
                // and is added to the stage so it can travel outside this line.
                Actor coin = GameSupport.findActor("coin");
                Vector2 from = BuyFoodOrSoapDialog.this.coinRow.getImageStagePosition();
                coin.setPosition(from.x, from.y, 1);
                UiHelper.centerOrigin(coin);
                getStage().addActor(coin);
                // The target is the centre of the button's icon, converted to stage coordinates.
                Vector2 toPoint = button.localToStageCoordinates(new Vector2(button.getWidth() / 2.0f, button.getHeight() / 2.0f));
                coin.addAction(Actions.sequence(action, Actions.moveToAligned(toPoint.x, toPoint.y, 1, 0.6f, Interpolation.exp5), Actions.removeActor()));
                // The one-second delay outlasts the 0.6 s flight, so the coin lands before hide
                // starts.
                addAction(Actions.delay(1.0f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        BuyFoodOrSoapDialog.this.hide(BuyFoodOrSoapDialog.this.closeCallback);
                    }
                })));
                return;
            }
            SoundPlayer.play("common/sound.button.click");
            // Short balance: this dialog slides out and a coin shop opens, built against this
            // dialog, with a SwitchTask as its close callback.
            BuyFoodOrSoapDialog.this.slideOut();
            BuyCoinDialog buyCoinDialog = (BuyCoinDialog) new BuyCoinDialog(0).build(BuyFoodOrSoapDialog.this);
            buyCoinDialog.setCloseCallback(new SwitchTask(10, BuyFoodOrSoapDialog.this));
            // Centres the coin shop within this dialog's width and height before UiHelper.center
            // runs.
            buyCoinDialog.setPosition((BuyFoodOrSoapDialog.this.getWidth() / 2.0f) - (buyCoinDialog.getWidth() / 2.0f), (BuyFoodOrSoapDialog.this.getHeight() / 2.0f) - (buyCoinDialog.getHeight() / 2.0f));
            UiHelper.center(buyCoinDialog);
        }
    }
}
