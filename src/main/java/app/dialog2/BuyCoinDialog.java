/*
 * Builds the coin shop dialog. bindUI loads the layout and keeps its groups, initUI fills a
 * vertically scrolling table with purchase rows and animates them in, and postProcessUI stretches
 * the content area between the title and bottom groups once a stage exists. Each row is a CoinLine
 * or a subclass built by setUp, which runs initProperties, then bindUI, then initUI. Purchase
 * results reach a row's onBuySucceeded or onBuyFailed. A failure clears the loading image through
 * hideLoading and shows a toast; a success either flies coin icons to the coin row or opens a
 * RewardDialog.
 */
package app.dialog2;

import app.asset.GameAssets;
import app.assets.GameSupport;
import app.billing.PriceFormatter;
import app.config.GameConfig;
import app.core.PlayerStore;
import app.core.ProfileSync;
import app.core.TaskAdapter;
import app.model2.SocializeUser;
import app.model3.BoosterReward;
import app.model3.Reward;
import app.model3.RewardFactory;
import auth.AuthSession;
import app.text.I18n;
import app.ui.widgets.BaseGroup;
import app.ui.widgets.ImageLabelButton;
import app.util.UiHelper;
import app.util.UiLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.entities.BuyCoinType;
import com.fenvabex.entities.BuyPackType;
import com.fenvabex.reward.RewardType;
import com.fenvabex.ui.commons.CoinIconFlyEffect;
import com.fenvabex.ui.commons.FlyActorsEffect;
import com.lorrolix.common.LorroLixCallback;
import com.google.android.gms.internal.ads.PanelViews;
import msg.CellUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The groups and the loading image found in bindUI are stored in views as plain references, and
 * are cast back to Group or Image wherever they are used.
 */
public final class BuyCoinDialog extends BaseDialog2 {
    public final PanelViews views = new PanelViews();

    public Table coinTable;
    public ScrollPane scrollPane;
    /**
     * User record taken from the game state built in initUI; only its beginnerPack flag is read
     * here, to decide whether the first-pack row is added.
     */
    public SocializeUser shopData;

    /**
     * Passes true to the base dialog constructor; the int constructor below passes false.
     */
    public BuyCoinDialog() {
        super(true);
    }

    public BuyCoinDialog(int variant) {
        super(false);
    }

    /**
     * Static so any row can call it with the outer dialog: it hides the image found as loading and
     * calls setCanTouch(true), as both failure handlers do before their toast.
     */
    public static void hideLoading(BuyCoinDialog dialog) {
        ((Image) dialog.views.d).setVisible(false);
        dialog.setCanTouch(true);
    }

    @Override
    public final String getGrayBgImageName() {
        return "interface/grayBg3";
    }

    @Override
    public final void bindUI() {
        // The layout has to be loaded first, because each findActor below resolves a name inside
        // it.
        UiLoader.load(this, "ui/dialog/buy_coin_dialog.xml");
        views.a = (Group) findActor("bottomGroup");
        views.b = (Group) findActor("contentGroup");
        views.c = (Group) findActor("titleGroup");
        views.d = (Image) findActor("loading");
        ImageButton close = (ImageButton) findActor("close");
    }

    @Override
    public final void initUI() {
        // The game state is read once here, so later changes to beginnerPack do not filter rows
        // that are already built.
        this.shopData = PlayerStore.getInstance().buildGameState().user;
        this.coinTable = new Table();
        // Rows go into coinTable, which sits in a scroll pane placed at the content group's origin
        // and sized to it; only horizontal scrolling is disabled, so the list scrolls vertically.
        this.scrollPane = new ScrollPane(this.coinTable);
        this.scrollPane.setScrollingDisabled(true, false);
        this.scrollPane.setSize(((Group) views.b).getWidth(), ((Group) views.b).getHeight());
        this.scrollPane.setPosition(0.0F, 0.0F);
        ((Group) views.b).addActor(this.scrollPane);

        this.addRows(false, false);
        this.slideIn();

        // Each row must run setUp before it is added, so that its widgets and listeners exist.
        CoinLine coinLine1 = new CoinLine(BuyCoinType.coins1, null);
        coinLine1.setUp();
        CoinLine coinLine2 = new CoinLine(BuyCoinType.coins2, null);
        coinLine2.setUp();
        CoinLine coinLine3 = new CoinLine(BuyCoinType.coins3, null);
        coinLine3.setUp();
        CoinLine coinLine4 = new CoinLine(BuyCoinType.coins4, null);
        coinLine4.setUp();
        CoinLine coinLine5 = new CoinLine(BuyCoinType.coins5, null);
        coinLine5.setUp();
        CoinLine coinLine6 = new CoinLine(BuyCoinType.coins6, null);
        coinLine6.setUp();
        PackLine packLine2 = new PackLine(BuyPackType.pack2);
        packLine2.setUp();
        PackLine packLine3 = new PackLine(BuyPackType.pack3);
        packLine3.setUp();
        PackLine packLine4 = new PackLine(BuyPackType.pack4);
        packLine4.setUp();
        PackLine packLine5 = new PackLine(BuyPackType.pack5);
        packLine5.setUp();
        PackLine packLine6 = new PackLine(BuyPackType.pack6);
        packLine6.setUp();

        // These rows start hidden; the entrance action below makes each visible only once its
        // delay has passed.
        coinLine1.setVisible(false);
        coinLine2.setVisible(false);
        coinLine3.setVisible(false);
        coinLine4.setVisible(false);
        coinLine5.setVisible(false);
        coinLine6.setVisible(false);
        packLine2.setVisible(false);
        packLine3.setVisible(false);
        packLine4.setVisible(false);
        packLine5.setVisible(false);
        packLine6.setVisible(false);

        // The saving-coins row is offered only when this platform check passes and the saved
        // saving coins reach the savingCoin count. Because it is added first, it sits at the top
        // of the table.
        if (TaskAdapter.getInstance().isAndroidApi14Plus()) {
            PlayerStore playerStore = PlayerStore.getInstance();
            if (playerStore.getSavingCoins() >= BuyCoinType.savingCoin.count) {
                CoinLine savingCoinLine = new SavingCoinLine(BuyCoinType.savingCoin, null);
                savingCoinLine.setUp();
                coinTable.row();
                coinTable.add(savingCoinLine);
            }
        }

        // Being an Integer, beginnerPack can be null; null and any value other than 1 both keep
        // the row. FirstPackLine.onBuySucceeded is what stores 1.
        Integer beginnerPack = this.shopData.beginnerPack;

        // The beginner pack is offered until it has been bought once
        if (beginnerPack == null || beginnerPack != 1) {
            CoinLine firstPackLine = new FirstPackLine(BuyPackType.pack1);
            firstPackLine.setUp();
            coinTable.row();
            coinTable.add(firstPackLine);
        }

        // After the optional rows comes a fixed order: packs 2 to 6, then coin amounts 1 to 6.
        coinTable.row();
        coinTable.add(packLine2);
        coinTable.row();
        coinTable.add(packLine3);
        coinTable.row();
        coinTable.add(packLine4);
        coinTable.row();
        coinTable.add(packLine5);
        coinTable.row();
        coinTable.add(packLine6);
        coinTable.row();
        coinTable.add(coinLine1);
        coinTable.row();
        coinTable.add(coinLine2);
        coinTable.row();
        coinTable.add(coinLine3);
        coinTable.row();
        coinTable.add(coinLine4);
        coinTable.row();
        coinTable.add(coinLine5);
        coinTable.row();
        coinTable.add(coinLine6);

        // i counts the table cells, so the row at index n waits n × 0.1 s. For example, with all
        // 13 rows the last one starts at 1.2 s and settles at 1.6 s.
        int i = 0;

        // Rows slide in from the left one after another
        for (Iterator<?> iterator = coinTable.getCells().iterator(); iterator.hasNext(); i++) {
            // Each row jumps one stage width to the left and becomes transparent at once. After
            // its delay it is shown, then slides back over 0.4 s while fading in, so it ends
            // exactly at its laid-out position.
            Actor actor = ((Cell<?>) iterator.next()).getActor();
            actor.addAction(Actions.sequence(
                    Actions.moveBy(-GameConfig.stageWidth, 0.0F, 0.0F),
                    Actions.alpha(0.0F),
                    Actions.delay((float) i * 0.1F),
                    Actions.visible(true),
                    Actions.parallel(
                            Actions.moveBy(GameConfig.stageWidth, 0.0F, 0.4F, Interpolation.swingOut),
                            Actions.alpha(1.0F, 0.4F, Interpolation.pow2In))));
        }
    }

    @Override
    public final void postProcessUI() {
        // Alignment needs the stage bounds, so this runs only when the dialog is on a stage;
        // otherwise the sizes set in initUI remain.
        Stage stage = getStage();
        if (stage != null) {
            // After the title and bottom groups are aligned, the content group starts at the
            // bottom group's top edge (getY with 2, which is Align.top) and reaches up to the
            // title group's y. The scroll pane is then resized to match. For example, a top edge
            // at 120 and a title y of 900 give a height of 780.
            UiHelper.alignToStage((Group) views.c, stage, 2);
            UiHelper.alignToStage((Group) views.a, stage, 4);
            ((Group) views.b).setY(((Group) views.a).getY(2));
            ((Group) views.b).setHeight(((Group) views.c).getY() - ((Group) views.b).getY());
            scrollPane.setSize(((Group) views.b).getWidth(), ((Group) views.b).getHeight());
        }
    }

    @Override
    public final void show() {
        // Setting Color.CLEAR first keeps the dialog invisible until the 0.2 s fade-in starts.
        this.setColor(Color.CLEAR);
        this.addAction(Actions.sequence(Actions.alpha(0.0F), Actions.alpha(1.0F, 0.2F)));
    }

    @Override
    public final void hide(Runnable callback) {
        // Fades out over 0.2 s and runs the callback through NullSafeRunnable, so a null callback
        // is skipped. Only after that is the dialog removed, which means the callback runs while
        // the dialog is still on the stage.
        this.addAction(Actions.sequence(Actions.alpha(0.0F, 0.2F), Actions.run(new NullSafeRunnable(callback)), Actions.removeActor()));
    }

    /**
     * Row for a plain coin amount, whose values come from coinType. Subclasses change which layout
     * loads and which values are read by overriding bindUI, initProperties and initUI.
     */
    public class CoinLine extends BaseGroup {

        public final BuyCoinType coinType;
        public final BuyPackType packType;

        public String imageName;
        public String priceText;

        public boolean popular;
        public boolean best;

        public String produceId;
        public int count;
        public Image coinImage;
        public Label tagLabel;
        public Group tagGroup;
        public Label coinsLabel;
        public ImageLabelButton buyButton;
        public final BuyCoinDialog dialog = BuyCoinDialog.this;

        public CoinLine(BuyCoinType coinType, BuyPackType packType) {
            this.coinType = coinType;
            this.packType = packType;
        }

        public void bindUI() {
            UiLoader.load(this, "buyCoinLine");
        }

        /**
         * The order matters: initUI reads the values set by initProperties and looks up actors
         * that exist only after bindUI has loaded the layout.
         */
        public final void setUp() {
            this.initProperties();
            this.bindUI();
            this.initUI();
        }

        public void initProperties() {
            this.produceId = this.coinType.produceId;
            this.imageName = this.coinType.imageName;
            this.count = this.coinType.count;
            this.popular = this.coinType.popular;
            this.best = this.coinType.best;
            // The configured price with a "$" prefix is passed to PriceFormatter.getPrice together
            // with the product id; for example, a price of 0.99 builds "$0.99".
            this.priceText = PriceFormatter.getPrice(this.produceId, "$" + this.coinType.price);
        }

        public void initUI() {
            this.coinsLabel = this.findActor("coinsLabel");
            this.buyButton = this.findActor("buy");
            this.tagLabel = this.findActor("tagLabel");
            this.tagGroup = this.findActor("tagGroup");
            this.coinImage = this.findActor("img");
            Image tagBg = this.findActor("tagBg");

            this.coinImage.setDrawable(GameAssets.getInstance().stringCache.getDrawable(this.imageName));
            // An integer NumberFormat for the default locale groups digits, so 12000 is shown as
            // 12,000 under an English locale.
            NumberFormat numberFormat = NumberFormat.getIntegerInstance();
            this.coinsLabel.setText(numberFormat.format((long) count));
            this.buyButton.setText(this.priceText);

            // popular takes precedence, so a row flagged both popular and best shows only the
            // most-popular tag; a row with neither flag hides the tag group.
            if (popular) {
                this.tagGroup.setVisible(true);
                this.tagLabel.setText(I18n.getString("vstring/label_most_popular"));
            } else if (best) {
                this.tagGroup.setVisible(true);
                this.tagLabel.setText(I18n.getString("vstring/label_best_deal"));
            } else {
                this.tagGroup.setVisible(false);
            }

            this.buyButton.addListener(new PurchaseClickListener(this));
        }

        /**
         * Hides the loading image and re-enables touches through hideLoading, then toasts the
         * failure message on this row's stage.
         */
        public void onBuyFailed() {
            hideLoading(BuyCoinDialog.this);
            CellUtil.toast(I18n.getString("vstring/msg_buy_failed")).show(this.getStage());
        }

        /**
         * Flies one coin icon per element of the split amount from this row to the dialog's
         * coinRow. Icons leave 0.1 s apart and each takes 1 s. PurchaseRewardCallback gets the
         * split list and is set as the per-icon runnable, and DelayedPurchaseFinishRunnable runs
         * at the end. The success toast is shown at once, without waiting for the animation.
         */
        public void onBuySucceeded(LorroLixCallback.CallbackData callbackData) {
            int count = this.count;
            Actor coinImage = this.coinImage;
            BuyCoinDialog buyCoinDialog = BuyCoinDialog.this;

            // Coins fly from the centre of the coin image to the coin position of coinRow.
            Vector2 startVec = coinImage.localToStageCoordinates(new Vector2(coinImage.getWidth() / 2.0F, coinImage.getHeight() / 2.0F));
            Vector2 endVec = buyCoinDialog.coinRow.getImageStagePosition();

            // The size of this list sets how many icons fly.
            final ArrayList array = GameSupport.splitDecimal(count);

            FlyActorsEffect effect = new CoinIconFlyEffect(array.size()).setIntervalTime(0.1F).setMoveTime(1.0F);

            effect.setStartVec(startVec).setEndVec(endVec);
            effect.setPerRunnable(new PurchaseRewardCallback(buyCoinDialog, array));
            effect.setFinishRunnable(new DelayedPurchaseFinishRunnable(buyCoinDialog));
            effect.start(buyCoinDialog.getStage());

            CellUtil.toast(I18n.getString("vstring/msg_buy_succeed")).show(this.getStage());
        }
    }

    /**
     * Row for a bundle. It is built with a null coinType, which is why it overrides
     * initProperties: the base version reads coinType fields. Its values come from packType and
     * the pack's reward list.
     */
    public class PackLine extends CoinLine {

        public Group origPriceGroup;
        public Label origPriceLabel;
        public Label boosterALabel;
        public Label boosterBLabel;
        public Label boosterCLabel;
        public Label lifeLabel;
        public Label nameLabel;

        public int boosterACount;
        public int boosterBCount;
        public int boosterCCount;
        public int lifeCount;
        public ArrayList rewards;

        public PackLine(BuyPackType packType) {
            super(null, packType);
        }

        @Override
        public final void bindUI() {
            UiLoader.load(this, "buyPackLine");
        }

        @Override
        public void initProperties() {
            this.produceId = this.packType.produceId;
            this.imageName = this.packType.imageName;
            this.popular = this.packType.popular;
            this.best = this.packType.best;
            this.rewards = RewardFactory.getBuyPackRewards(this.packType);
            // The coin amount comes from the first coin reward only, and stays 0 if there is none.
            // For example, rewards of coin 500 and then coin 100 give a count of 500.
            int count = 0;
            RewardType coin = RewardType.coin;

            for (Iterator<?> iterator = this.rewards.iterator(); iterator.hasNext(); ) {
                Reward reward = (Reward)iterator.next();
                if (reward.type.equals(coin)) {
                    count = reward.amount;
                    break;
                }
            }

            this.count = count;
            this.boosterACount = countBooster(this.rewards, BoosterType.boosterA);
            this.boosterBCount = countBooster(this.rewards, BoosterType.boosterB);
            this.boosterCCount = countBooster(this.rewards, BoosterType.boosterC);
            // The same first-match search is reused for the 60-minute unlimited life reward. count
            // is reset first, so the coin amount does not end up in lifeCount when the pack has no
            // life reward.
            count = 0;
            RewardType unlimitedLife60Min = RewardType.unlimitedLife60Min;
            Iterator<?> it2 = this.rewards.iterator();

            while (it2.hasNext()) {
                Reward reward = (Reward)it2.next();
                if (reward.type.equals(unlimitedLife60Min)) {
                    count = reward.amount;
                    break;
                }
            }

            this.lifeCount = count;
            this.priceText = PriceFormatter.getPrice(this.packType.produceId, "$" + this.packType.price);
        }

        @Override
        public void initUI() {
            // super.initUI fills the image, coins label, tag and price button from the pack values
            // and adds the purchase listener; the booster, life and name labels are filled after
            // it.
            super.initUI();
            this.boosterALabel = this.findActor("boosterALabel");
            this.boosterBLabel = this.findActor("boosterBLabel");
            this.boosterCLabel = this.findActor("boosterCLabel");
            this.lifeLabel = this.findActor("lifeLabel");
            this.nameLabel = this.findActor("nameLabel");
            this.origPriceGroup = this.findActor("origPriceGroup");
            this.origPriceLabel = this.findActor("origPriceLabel");

            androidx.activity.LabelText.showNumber("x", this.boosterACount, this.boosterALabel);
            androidx.activity.LabelText.showNumber("x", this.boosterBCount, this.boosterBLabel);
            androidx.activity.LabelText.showNumber("x", this.boosterCCount, this.boosterCLabel);
            androidx.activity.LabelText.showNumber("x", this.lifeCount, this.lifeLabel);
            this.nameLabel.setText(I18n.getString(this.packType.nameKey));

            this.buyButton.setText(this.priceText);
        }

        @Override
        public final void onBuyFailed() {
            hideLoading(BuyCoinDialog.this);
            CellUtil.toast(I18n.getString("vstring/msg_buy_failed")).show(this.getStage());
        }

        /**
         * Instead of flying coins, this opens a RewardDialog on the outer dialog's stage. The
         * dialog lists the pack rewards, fetched again from RewardFactory, and runs
         * PurchaseSuccessRunnable when it closes.
         */
        @Override
        public void onBuySucceeded(LorroLixCallback.CallbackData callbackData) {
            final BuyCoinDialog buyCoinDialog = BuyCoinDialog.this;

            PurchaseSuccessRunnable callback = new PurchaseSuccessRunnable(buyCoinDialog);
            ArrayList rewards = RewardFactory.getBuyPackRewards(this.packType);

            RewardDialog rewardDialog = (RewardDialog) new RewardDialog().build(buyCoinDialog.getStage());

            rewardDialog.setRewards(rewards);
            rewardDialog.setCloseCallback(callback);
            CellUtil.toast(I18n.getString("vstring/msg_buy_succeed")).show(this.getStage());
        }

        /**
         * Returns the amount of the first BoosterReward with a matching type, or 0 if there is
         * none; the instanceof check skips every other reward. For example, boosterA 2 followed by
         * boosterA 3 gives 2.
         */
        public static int countBooster(List rewards, BoosterType boosterType) {
            for (Iterator<?> iterator = rewards.iterator(); iterator.hasNext(); ) {
                Reward reward = (Reward)iterator.next();
                if (reward instanceof BoosterReward && ((BoosterReward)reward).boosterType.equals(boosterType)) {
                    return reward.amount;
                }
            }

            return 0;
        }
    }

    /**
     * Row added only by initUI's saving-coins check. Its amount and price come from the savingCoin
     * type, and its origPriceLabel shows a second price.
     */
    public final class SavingCoinLine extends CoinLine {
        public String savingPriceText;
        public Label timeLabel;

        public SavingCoinLine(BuyCoinType coinType, BuyPackType packType) {
            super(coinType, packType);
        }

        @Override
        public final void bindUI() {
            UiLoader.load(this, "buySavingCoinLine");
        }

        @Override
        public final void initProperties() {
            super.initProperties();
            String price = (BuyCoinType.coins3.produceId);
            // The second price uses the coins3 product id with savingCoin's origPrice as the
            // "$"-prefixed text.
            this.savingPriceText = PriceFormatter.getPrice(price, "$" + BuyCoinType.savingCoin.origPrice);
        }

        @Override
        public final void initUI() {
            super.initUI();
            this.timeLabel = this.findActor("timeLabel");
            ((Label)this.findActor("origPriceLabel")).setText(this.savingPriceText);
        }

        @Override
        public final void onBuySucceeded(LorroLixCallback.CallbackData callbackData) {
            // The base coin animation starts first. The saved savingCoins setting is then put to 0
            // and the row is removed from the table.
            super.onBuySucceeded(callbackData);
            PlayerStore.getInstance().settings.putInt("savingCoins", 0, true);
            this.remove();
        }

        @Override
        public final void act(float delta) {
            super.act(delta);
            // Refreshes the countdown text every frame. timeLabel is set in initUI, so setUp must
            // have run before the row acts.
            this.timeLabel.setText(TaskAdapter.getInstance().getPreferentialCountdown());
        }
    }

    /**
     * Beginner pack row, added only while beginnerPack is not 1. It also shows the original-price
     * group, whose text is built from coins3's product id and origPrice.
     */
    public final class FirstPackLine extends PackLine {
        public String pack1PriceText;

        public FirstPackLine(BuyPackType packType) {
            super(packType);
        }

        @Override
        public final void initProperties() {
            super.initProperties();
            BuyCoinType coins3 = BuyCoinType.coins3;
            pack1PriceText = PriceFormatter.getPrice(coins3.produceId, "$" + coins3.origPrice);
        }

        @Override
        public final void initUI() {
            super.initUI();
            this.origPriceLabel.setText(this.pack1PriceText);
            this.origPriceGroup.setVisible(true);
        }

        @Override
        public final void onBuySucceeded(LorroLixCallback.CallbackData callbackData) {
            // Marks the beginner pack bought by saving beginnerPack as 1 and syncing the profile,
            // before the row is removed and the reward dialog opens. With that value saved, initUI
            // leaves this row out the next time the dialog is built.
            AuthSession gameState = PlayerStore.getInstance().buildGameState();
            gameState.user.beginnerPack = 1;
            PlayerStore.getInstance().saveGameState(gameState);
            ProfileSync.syncBasicProfile();
            this.remove();
            super.onBuySucceeded(callbackData);
        }
    }
}
