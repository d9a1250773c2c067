/*
 * Sells lives through two offer lines. The top line either plays a rewarded ad for one life or
 * sells one life for 200 coins, and the second line refills lives to the maximum for 1000 coins.
 * Each line is a BuyHeartLine whose constructor loads its layout and runs initUI, which binds the
 * click listener that calls activate. Coin purchases fly a coin from the coin row to the button
 * and then hide the dialog; a coin shortfall opens BuyCoinDialog instead. Lives and the ad count
 * are written to PlayerStore settings and then synced through ProfileSync.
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
import com.badlogic.gdx.utils.Align;

import java.util.Date;

import app.assets.GameSupport;
import app.boss.DeferredAction;
import app.callback.BoardHolder;
import app.core.AdManager;
import app.core.AnalysisLog;
import app.core.PlayerStore;
import app.core.ProfileSync;
import app.core.TaskAdapter;
import app.config.GameConfig;
import app.ui.widgets.BaseGroup;
import app.ui.widgets.ButtonActor;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;

public final class BuyHeartDialog extends BaseDialog2 {
    public final TaskAdapter views = new TaskAdapter(11);
    /**
     * Ad-for-lives count read once in initProperties; initUI offers the ad line only while it is
     * below 3.
     */
    public int heartCount;
    /**
     * Passed to hide once a purchase or ad reward completes; stays null unless a caller sets it.
     */
    public Runnable hideCallback;

    public BuyHeartDialog(boolean isCatchTouch) {
        super(isCatchTouch);
        this.spacing = 50.0F;
    }

    @Override
    public final void initProperties() {
        this.heartCount = PlayerStore.getInstance().getWatchAdLivesCount();
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/buy_heart_dialog.xml");
    }

    @Override
    public final void initUI() {
        Group contentView = findActor("contentGroup");
        // Store contentView in views adapter
        this.views.payload = contentView;
        
        Image imgIcon = findActor("bigImg");
        ImageButton btnClose = findActor("close");
        
        Table container = new Table();
        contentView.addActor(container);
        UiHelper.center(container);
        
        // The ad line is offered only while an ad is ready and fewer than 3 were watched
        BuyHeartLine watchAdLine = AdManager.isRewardedAdReady() && this.heartCount < 3 
            ? new WatchAdHeartLine() 
            : new BuyHeartLine(1, 200);
        // A lives value of 0 makes this the refill line: it shows the full label, and activate
        // sets lives straight to GameConfig.maxLives.
        BuyHeartLine buyLine = new BuyHeartLine(0, 1000);
        
        container.row();
        container.add(watchAdLine);
        container.row();
        container.add(buyLine);
        
        // Must run before slideIn, which moves the content group that addRows sizes and places;
        // coinRow, the coin start point below, is created here.
        addRows(true, false);
        slideIn();
    }

    /**
     * One offer row holding the lives to grant (0 meaning refill to the maximum) and its coin
     * cost, with its widgets kept in lineViews.
     */
    public class BuyHeartLine extends BaseGroup {
        public final BoardHolder lineViews = new BoardHolder();
        public final int lives;
        public final int cost;

        /**
         * lineViews comes from a field initializer, so it already exists when initUI runs here; a
         * subclass's overridden initUI and bindListeners are also called from this constructor,
         * before the subclass constructor body.
         */
        public BuyHeartLine(int livesAmount, int costAmount) {
            this.lives = livesAmount;
            this.cost = costAmount;
            
            UiLoader.load(this, "buyHeartLine");
            this.initUI();
        }

        public void bindListeners() {
            ((ButtonActor) lineViews.buyButton).addListener(new BuyLineClickListener(this));
        }

        /**
         * With enough coins, this disables the dialog's touch, flies a coin from the coin row to
         * this line's buy icon, applies the purchase and hides the dialog after 1 s; otherwise it
         * slides the row away and opens the coin shop.
         */
        public void activate() {
            if (PlayerStore.getInstance().getCoins() >= this.cost) {
                BuyHeartDialog.this.setCanTouch(false);
                
                // The coin's flight ends at the centre of the button's icon, not the centre of the
                // whole button.
                Actor buyButton = ((ButtonActor) this.lineViews.buyButton).icon;
                // Runs as the first step of the coin's action sequence, so coins are spent and
                // lives granted on the next stage update, before the flight begins.
                RunnableAction deductCoins = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        PlayerStore.getInstance().spendCoins(cost);
                        
                        if (lives > 0) {
                            PlayerStore store = PlayerStore.getInstance();
                            int newLives = store.getLives() + lives;
                            // Caps at the maximum: if maxLives were 5, holding 4 and buying 1
                            // gives 5, and holding 5 and buying 1 still stores 5.
                            if (newLives > GameConfig.maxLives) newLives = GameConfig.maxLives;
                            store.settings.putInteger("lives", newLives, true);
                        } else {
                            // A line with zero lives refills to the maximum
                            PlayerStore store = PlayerStore.getInstance();
                            store.settings.putInteger("lives", GameConfig.maxLives, true);
                        }
                        
                        BuyHeartDialog.this.refreshRows();
                        ProfileSync.syncFullProfile();
                        ((ButtonActor) lineViews.buyButton).setTouchable(Touchable.enabled);
                    }
                });
                
                SoundPlayer.play("common/sound.buy.success");
                Actor coin = GameSupport.findActor("coin");
                // The coin starts at coinRow's icon and flies to the centre of the buy button's
                // icon in stage coordinates.
                Vector2 startPos = BuyHeartDialog.this.coinRow.getImageStagePosition();
                coin.setPosition(startPos.x, startPos.y, Align.center);
                UiHelper.centerOrigin(coin);
                // Added to the stage rather than the dialog, so its stage-coordinate start and
                // target apply directly.
                getStage().addActor(coin);
                
                Vector2 target = buyButton.localToStageCoordinates(
                    new Vector2(buyButton.getWidth() / 2.0F, buyButton.getHeight() / 2.0F)
                );
                coin.addAction(Actions.sequence(
                    deductCoins,
                    Actions.moveToAligned(target.x, target.y, Align.center, 0.6F, Interpolation.exp5),
                    Actions.removeActor()
                ));
                
                // The 1 s delay outlasts the 0.6 s coin flight, so the dialog hides after the coin
                // lands.
                addAction(Actions.delay(1.0F, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        BuyHeartDialog.this.hide(hideCallback);
                    }
                })));
            } else {
                // Not enough coins: offer the coin shop instead
                SoundPlayer.play("common/sound.button.click");
                // Only the resource row slides out; the dialog itself stays while BuyCoinDialog is
                // open.
                BuyHeartDialog.this.slideOut();
                
                BuyCoinDialog buyCoins = new BuyCoinDialog(0);
                BuyCoinDialog dialog = (BuyCoinDialog) buyCoins.build(BuyHeartDialog.this.getStage());
                
                dialog.setCloseCallback(new DeferredAction(10, BuyHeartDialog.this));
            }
        }

        public void initUI() {
            this.lineViews.numLabel = (Label) findActor("numLabel");
            this.lineViews.watchAdButton = (ButtonActor) findActor("watchAd");
            this.lineViews.buyButton = (ButtonActor) findActor("buy");
            Image heartIcon = findActor("img");
            this.lineViews.fullLabel = (Label) findActor("labelFull");
            
            // The refill line hides the count and shows the full label; other lines show the lives
            // after an "x " prefix.
            if (this.lives == 0) {
                this.lineViews.numLabel.setVisible(false);
                ((Label) this.lineViews.fullLabel).setVisible(true);
            } else {
                this.lineViews.numLabel.setVisible(true);
                ((Label) this.lineViews.fullLabel).setVisible(false);
                androidx.activity.LabelText.showNumber("x ", this.lives, this.lineViews.numLabel);
            }
            ((ButtonActor) this.lineViews.buyButton).setText(String.valueOf(this.cost));
            
            // This is a virtual call, so WatchAdHeartLine's override binds the watch-ad button
            // instead of the buy button.
            this.bindListeners();
        }
    }

    /**
     * Ad offer: one life at no coin cost, shown with the watch-ad button in place of the buy
     * button.
     */
    public final class WatchAdHeartLine extends BuyHeartLine {
        public WatchAdHeartLine() {
            super(1, 0);
        }

        @Override
        public void bindListeners() {
            ((ButtonActor) lineViews.watchAdButton).addListener(new WatchAdClickListener(this));
        }

        @Override
        public void activate() {
            // The runnable runs once the rewarded ad pays out. It adds one life capped at the
            // maximum, refreshes the rows, syncs the profile, stores today's date with the
            // incremented count, and hides the dialog 0.2 s later.
            AdManager.showRewardedAd(new Runnable() {
                @Override
                public void run() {
                    AnalysisLog.log("watch_ad_get_lives");
                    
                    PlayerStore store = PlayerStore.getInstance();
                    int newLives = store.getLives() + lives;
                    int maxLives = GameConfig.maxLives;
                    
                    int finalLives = newLives > maxLives ? maxLives : newLives;
                    store.settings.putInteger("lives", finalLives, true);
                    
                    BuyHeartDialog.this.refreshRows();
                    ProfileSync.syncFullProfile();
                    
                    PlayerStore store2 = PlayerStore.getInstance();
                    int watchCount = store2.getWatchAdLivesCount();
                    String dateStr = store2.dateFormat.format(new Date());
                    // Saved as date and count: a count of 1 before this ad is stored as the
                    // formatted date followed by ",2".
                    String val = dateStr + "," + (watchCount + 1);
                    store2.settings.putString("watchAdGetLives", val, true);
                    
                    BuyHeartDialog.this.addAction(Actions.delay(0.2F, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            BuyHeartDialog.this.hide(hideCallback);
                        }
                    })));
                }
            }, null);
        }

        @Override
        public void initUI() {
            // super.initUI already binds this line's listener through the overridden
            // bindListeners, so only the watch-ad button gets a listener.
            super.initUI();
            BoardHolder views = this.lineViews;
            
            ((ButtonActor) views.watchAdButton).setVisible(true);
            ((ButtonActor) views.buyButton).setVisible(false);
        }
    }
}
