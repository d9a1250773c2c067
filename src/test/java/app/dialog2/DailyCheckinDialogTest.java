/*
 * Plays the daily check-in end to end: the last check-in is seeded as yesterday with passLevel 19,
 * and the map is entered from the menu's play button. The test claims the check-in and receives
 * the reward, then checks the coins, the booster and the saved history. It finishes by checking
 * that a freshly built dialog offers no second claim. Stage searches reuse BuyCoinDialogTest.find.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.onGlThread;

import app.core.DailyCheckIn;
import app.core.PlayerStore;
import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.screens.LevelScreen;
import com.fenvabex.screens.MenuScreen;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/** The level map's new-day chain: the check-in, a claim's reward and the day recorded. */
public class DailyCheckinDialogTest {

    @Test
    public void aNewDayOnTheMapShowsTheCheckInWhoseClaimGrantsTheNextDaysRewardOnce() throws Exception {
        // The saved day uses the same yyyyMMdd form; yesterday is now minus 24 hours.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        String yesterday = day.format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        BackendServer server = new BackendServer(0);
        server.start();
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        setting.setProperty("passLevel", "19");
        // A check-in dated yesterday makes today a new day on the map, and it stays first in the
        // history.
        setting.setProperty("dailyCheckIn", yesterday);
        DesktopGame start = new DesktopGame(server, setting);
        start.await("the menu", () -> start.game.getCurrScreen() instanceof MenuScreen);
        onGlThread(() -> {
            click(start.game.getCurrScreen().getStage().getRoot().findActor("play"));
            return null;
        });
        start.await("the check-in on the map", () -> start.game.getCurrScreen() instanceof LevelScreen
                && BuyCoinDialogTest.find(start.game.getCurrScreen().getStage().getRoot(), DailyCheckinDialog.class) != null);
        DailyCheckinDialog checkin = onGlThread(() -> BuyCoinDialogTest.find(start.game.getCurrScreen().getStage().getRoot(), DailyCheckinDialog.class));
        onGlThread(() -> {
            click((Actor) checkin.views.c);
            return null;
        });
        RewardDialog reward = onGlThread(() -> BuyCoinDialogTest.find(checkin.getStage().getRoot(), RewardDialog.class));
        // The coins land while the reward dialog is still open, before anything is received.
        start.await("day 2's coins land", () -> PlayerStore.getInstance().getCoins() == 200);
        start.await("the reward can be received", () -> ((Actor) reward.view.b).isVisible());
        onGlThread(() -> {
            click((Actor) reward.view.b);
            return null;
        });
        // Receiving removes the check-in from the stage, leaving its stage null.
        start.await("receiving closes the check-in", () -> checkin.getStage() == null);

        // Read again after receiving, so receiving adds nothing on top of the claim.
        assertEquals("day 2's coins, once", 200, (int) onGlThread(() -> PlayerStore.getInstance().getCoins()));
        assertEquals("day 2's booster", 1, (int) onGlThread(() -> PlayerStore.getInstance().getBoosterCount(BoosterType.boosterB)));
        // The history gains today's day after yesterday's.
        assertEquals(Arrays.asList(yesterday, day.format(new Date())), onGlThread(() -> DailyCheckIn.getInstance().loadCheckInHistory()));
        // A new dialog built on the same stage reads the stored state, not the first dialog's.
        DailyCheckinDialog again = onGlThread(() -> (DailyCheckinDialog) new DailyCheckinDialog().build(start.game.getCurrScreen().getStage()));
        assertFalse("no second claim today", onGlThread(() -> ((ImageLabelButton) again.views.c).isVisible()));
        assertEquals(2, again.currentDay);
        server.stop();
    }
}
