package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.core.DailyCheckIn;
import app.core.PlayerStore;
import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.entities.BoosterType;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
import org.junit.Test;
import testsupport.GameRun;

/** The daily check-in through the desktop start: a new day's claim, its reward and the day recorded. */
public class DailyCheckinDialogTest {

    @Test
    public void aNewDaysClaimGrantsTheNextDaysRewardOnceAndRecordsTheDay() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        String yesterday = day.format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        Properties setting = new Properties();
        setting.setProperty("passLevel", "19");
        setting.setProperty("dailyCheckIn", yesterday);
        GameRun.start(setting);
        DailyCheckinDialog checkin = GameRun.gl(() -> (DailyCheckinDialog) new DailyCheckinDialog().build(GameRun.game.getCurrScreen().getStage()));
        GameRun.gl(() -> {
            GameRun.click((Actor) checkin.views.c);
            return null;
        });
        RewardDialog reward = GameRun.gl(() -> {
            for (Actor actor : checkin.getStage().getRoot().getChildren()) {
                if (actor instanceof RewardDialog) {
                    return (RewardDialog) actor;
                }
            }
            return null;
        });
        GameRun.await("day 2's coins land", () -> PlayerStore.getInstance().getCoins() == 200);
        GameRun.await("the reward can be received", () -> ((Actor) reward.view.b).isVisible());
        GameRun.gl(() -> {
            GameRun.click((Actor) reward.view.b);
            return null;
        });
        GameRun.await("receiving closes the check-in", () -> checkin.getStage() == null);

        assertEquals("day 2's coins, once", 200, (int) GameRun.gl(() -> PlayerStore.getInstance().getCoins()));
        assertEquals("day 2's booster", 1, (int) GameRun.gl(() -> PlayerStore.getInstance().getBoosterCount(BoosterType.boosterB)));
        assertEquals(Arrays.asList(yesterday, day.format(new Date())), GameRun.gl(() -> DailyCheckIn.getInstance().loadCheckInHistory()));
        DailyCheckinDialog again = GameRun.gl(() -> (DailyCheckinDialog) new DailyCheckinDialog().build(GameRun.game.getCurrScreen().getStage()));
        assertFalse("no second claim today", GameRun.gl(() -> ((ImageLabelButton) again.views.c).isVisible()));
        assertEquals(2, again.currentDay);
    }
}
