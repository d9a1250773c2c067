/*
 * Runs the check-in, lottery, saving-bank, VIP and beginner-pack rules against one DesktopGame
 * that startGame launches once for the whole class, as a returning player at level 20, and only
 * lets tests run once the menu screen is current. All tests share that game and the PlayerStore
 * singleton, so closeDialogs sets billing back to unpaid and strips every BaseDialog from the
 * stage before each test. Most helpers route game-state reads and writes through onGlThread. paid
 * instead flips the BillingServiceImpl flag directly, and that flag decides whether a tapped
 * purchase goes through.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.onGlThread;

import app.billing.BillingServiceImpl;
import app.config.GameConfig;
import app.core.DailyCheckIn;
import app.core.PlayerStore;
import app.core.VipManager;
import app.model3.Reward;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.entities.BuyCoinType;
import com.fenvabex.frame.BaseDialog;
import com.fenvabex.reward.RewardType;
import com.fenvabex.screens.MenuScreen;
import com.lorrolix.common.LorroLix;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.Callable;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/** The rules of the check-in days, the lottery, VIP days, saving coins and the beginner pack, on one game. */
public class ShopRulesTest {
    /**
     * Static so every test drives the same running game, and rule state written by one test stays
     * in its PlayerStore unless a later test overwrites it.
     */
    private static DesktopGame start;

    /**
     * The Properties reach DesktopGame as the player's starting settings. await blocks until the
     * named condition holds, so no test starts before the menu exists.
     */
    @BeforeClass
    public static void startGame() throws Exception {
        BackendServer server = new BackendServer(0);
        server.start();
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        setting.setProperty("passLevel", "20");
        start = new DesktopGame(server, setting);
        start.await("the menu", () -> start.game.getCurrScreen() instanceof MenuScreen);
    }

    /** Each rule starts unpaid on a menu without dialogs. */
    @Before
    public void closeDialogs() throws Exception {
        // Reset first so a purchase enabled by an earlier test cannot let an unpaid tap here
        // succeed.
        paid(false);
        onGlThread(() -> {
            // toArray(Actor.class) iterates a copy, so removing dialogs from the live stage array
            // does not shift the loop past the next actor.
            for (Actor actor : start.game.getCurrScreen().getStage().getActors().toArray(Actor.class)) {
                if (actor instanceof BaseDialog) {
                    actor.remove();
                }
            }
            return null;
        });
    }

    /**
     * Constructs the dialog and builds it on the current stage, both on the GL thread, and hands
     * back what build returns, typed as that dialog.
     */
    private static <T extends BaseDialog> T open(Callable<T> dialog) throws Exception {
        return onGlThread(() -> dialog.call().build(start.game.getCurrScreen().getStage()));
    }

    private static void tap(Actor actor) throws Exception {
        onGlThread(() -> {
            click(actor);
            return null;
        });
    }

    /**
     * Every value is stored as its String.valueOf text, so numbers and the StringBuilder week list
     * land as plain strings under the key.
     */
    private static void set(String key, Object value) throws Exception {
        onGlThread(() -> {
            PlayerStore.getInstance().settings.putString(key, String.valueOf(value), true);
            return null;
        });
    }

    private static int coins() throws Exception {
        return onGlThread(() -> PlayerStore.getInstance().getCoins());
    }

    /**
     * Written off the GL thread; the next tapped purchase reads it.
     */
    private static void paid(boolean paid) {
        ((BillingServiceImpl) LorroLix.billingService).paid = paid;
    }

    @Test
    public void checkInDaysOpenAtMidnightRunSevenDaysAndRestartAfterAMissedDay() throws Exception {
        // Dates are compared as day strings in this form, so any time within the same day counts
        // as that day.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // 86,400,000 ms; the long literal keeps i * day and the subtractions from now in long
        // arithmetic.
        long day = 24 * 3600 * 1000L;
        String today = format.format(new Date());
        String yesterday = format.format(new Date(System.currentTimeMillis() - day));
        DailyCheckIn checkIn = onGlThread(DailyCheckIn::getInstance);
        set("dailyCheckIn", today);
        // A claim stored for today closes the check-in until the next midnight.
        assertFalse("claimed today", onGlThread(checkIn::canCheckIn));
        set("dailyCheckIn", yesterday);
        assertTrue("claimed yesterday evening, open since midnight", onGlThread(checkIn::canCheckIn));
        set("dailyCheckIn", "not a day");
        assertTrue("an unreadable day keeps the claim open", onGlThread(checkIn::canCheckIn));

        StringBuilder week = new StringBuilder();
        // Counts i down from 7 to 1 so the list runs oldest first, seven dates ending yesterday,
        // joined by commas with none after the last.
        for (int i = 7; i >= 1; i--) {
            week.append(format.format(new Date(System.currentTimeMillis() - i * day))).append(i > 1 ? "," : "");
        }
        set("dailyCheckIn", week);
        // initProperties reads the stored history; a complete seven-day run sets currentDay back
        // to 0 rather than 7.
        DailyCheckinDialog afterAWeek = new DailyCheckinDialog();
        onGlThread(() -> {
            afterAWeek.initProperties();
            return null;
        });
        assertEquals("a full week starts again at day 1", 0, afterAWeek.currentDay);
        set("dailyCheckIn", format.format(new Date(System.currentTimeMillis() - 3 * day)));
        // The last claim was three days ago, so at least one day between was missed.
        DailyCheckinDialog afterAGap = new DailyCheckinDialog();
        onGlThread(() -> {
            afterAGap.initProperties();
            // Checking in on the reset day is what rewrites the stored history to today alone, as
            // the next asserts check.
            afterAGap.dailyRewardManager.checkIn(afterAGap.currentDay);
            return null;
        });
        assertEquals("a missed day restarts the streak", 0, afterAGap.currentDay);
        assertEquals("and the history with today", java.util.Collections.singletonList(today), onGlThread(checkIn::loadCheckInHistory));

        // Index 7 lies past the seven days and yields the same first reward amount as index 0.
        assertEquals("a day past the week pays day 1", onGlThread(() -> checkIn.getDailyReward(0).rewards.get(0).amount),
                onGlThread(() -> checkIn.getDailyReward(7).rewards.get(0).amount));
        assertEquals("day 7 pays 500 coins", 500, (int) onGlThread(() -> checkIn.getDailyReward(6).rewards.get(0).amount));
    }

    @Test
    public void aSpinCosts300CoinsAndPaysOneOfTheWheelsPrizes() throws Exception {
        set("coins", 299);
        LotteryDialog lottery = open(LotteryDialog::new);
        // contentGroup holds the free-spin offer; with no ad it stays hidden, so only the paid
        // button is left.
        assertFalse("without an ad there is no free spin", onGlThread(() -> lottery.getUi().contentGroup.isVisible()));
        tap(lottery.getUi().openButton);
        // With one coin short the spin does not run: a BuyCoinDialog appears under the lottery and
        // the balance stays at 299.
        assertNotNull("299 coins are not enough: the shop opens", onGlThread(() -> BuyCoinDialogTest.find(lottery, BuyCoinDialog.class)));
        assertEquals(299, coins());

        set("coins", 300);
        tap(lottery.getUi().openButton);
        // Exactly 300 is enough and is spent in full: 300 - 300 = 0.
        assertEquals("a spin costs 300", 0, coins());
        // The RewardDialog is looked up from the stage root because it is not a child of the
        // lottery.
        start.await("the prize is shown", () -> BuyCoinDialogTest.find(lottery.getStage().getRoot(), RewardDialog.class) != null);
        Reward prize = onGlThread(() -> BuyCoinDialogTest.find(lottery.getStage().getRoot(), RewardDialog.class).rewards.get(0));
        // The prize must be one wheel entry: coins of 50, 100, 200 or 500, one booster, or 30
        // minutes of unlimited lives.
        assertTrue(prize.type + " x" + prize.amount, prize.type == RewardType.coin && java.util.Arrays.asList(50, 100, 200, 500).contains(prize.amount)
                || prize.type == RewardType.booster && prize.amount == 1 || prize.type == RewardType.unlimitedLife30Min);
        // The balance was 0 after paying, so any coins above 0, a life timer still running or any
        // booster count above zero shows the prize reached the player.
        start.await("the prize is granted", () -> PlayerStore.getInstance().getCoins() > 0
                || PlayerStore.getInstance().getUnlimitedLifeExpireTime() > System.currentTimeMillis()
                || PlayerStore.getInstance().getBoosterCount(BoosterType.boosterA) + PlayerStore.getInstance().getBoosterCount(BoosterType.boosterB)
                + PlayerStore.getInstance().getBoosterCount(BoosterType.boosterC) > 0);
    }

    @Test
    public void savingCoinsFillUpToTheBankWhichAPaidBreakPaysOut() throws Exception {
        // Read at run time, because a VIP purchase enlarges the bank and changes this value.
        int full = BuyCoinType.savingCoin.count;
        set("savingCoins", full - 100);
        set("coins", 0);
        // The bank starts 100 short of full; adding 300 must stop at full, so 200 are dropped.
        SuccessSavingCoinDialog saving = open(SuccessSavingCoinDialog::new);
        onGlThread(() -> {
            saving.addCoins(300);
            return null;
        });
        // headerGroup turns visible once the bank is full and the break offer is shown.
        start.await("the bank fills, no further, and offers the break", () -> saving.view.headerGroup.isVisible());
        assertEquals(full, (int) onGlThread(() -> PlayerStore.getInstance().getSavingCoins()));

        // With payment on, breaking the bank moves all its coins into the balance: 0 + full,
        // leaving the bank at 0.
        paid(true);
        tap(saving.view.actionButton);
        start.await("the saved coins are paid out", () -> PlayerStore.getInstance().getCoins() == full);
        assertEquals(0, (int) onGlThread(() -> PlayerStore.getInstance().getSavingCoins()));
    }

    @Test
    public void aPaidWeeklyVipGivesItsPerksAndADailyRewardAfterEachMidnight() throws Exception {
        // Both statics are saved because the VIP purchase changes them and later tests read them.
        int savingCount = BuyCoinType.savingCoin.count;
        int maxLives = GameConfig.maxLives;
        BuyVipDialog vip = open(BuyVipDialog::new);
        tap(vip.getViews().badgeImage);
        // Waits for the unpaid purchase attempt to end; the status must still be 0.
        start.await("unpaid, the offer stays", () -> !vip.purchasing);
        assertEquals(0, VipManager.getVipStatus());

        paid(true);
        tap(vip.getViews().badgeImage);
        // slot3Group appears only after the paid purchase, so once it is visible the status and
        // perks can be checked.
        start.await("paid, the VIP is shown", () -> vip.getViews().slot3Group.isVisible());
        assertEquals(1, VipManager.getVipStatus());
        assertEquals("a VIP has 10 lives", 10, GameConfig.maxLives);
        assertEquals("and a bigger bank", 5500, BuyCoinType.savingCoin.count);
        assertFalse("a VIP sees no VIP offer", onGlThread(VipManager::shouldShowVipDialog));

        VipManager manager = onGlThread(VipManager::getInstance);
        set("vipRewardDate", "");
        assertTrue(onGlThread(manager::canClaimVipReward));
        onGlThread(() -> {
            manager.markVipRewardClaimed();
            return null;
        });
        assertFalse("claimed today", onGlThread(manager::canClaimVipReward));
        set("vipRewardDate", new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L)));
        assertTrue("claimed yesterday", onGlThread(manager::canClaimVipReward));
        // Puts back the bank size and life cap that the purchase raised.
        BuyCoinType.savingCoin.count = savingCount;
        GameConfig.maxLives = maxLives;
    }

    @Test
    public void theBeginnerPackIsSoldOnceAndPaysItsRewards() throws Exception {
        set("coins", 0);
        BuyBeginnerPackDialog pack = open(BuyBeginnerPackDialog::new);
        paid(true);
        // pack.ui.a is the buy control; the balance starts at 0 so exactly 6000 coins and 5 of
        // boosterC show the pack paid out.
        tap((Actor) pack.ui.a);
        start.await("the pack's coins and boosters land", () -> PlayerStore.getInstance().getCoins() == 6000
                && PlayerStore.getInstance().getBoosterCount(BoosterType.boosterC) == 5);
        BuyCoinDialog shop = open(BuyCoinDialog::new);
        assertNull("the shop no longer sells it", onGlThread(() -> {
            // Scans the shop's coin table and returns the first FirstPackLine it finds, or null
            // when the pack is no longer offered.
            for (Cell<?> cell : shop.coinTable.getCells()) {
                if (cell.getActor() instanceof BuyCoinDialog.FirstPackLine) {
                    return cell.getActor();
                }
            }
            return null;
        }));
    }
}
