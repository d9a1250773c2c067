package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.onGlThread;

import app.core.PlayerStore;
import app.core.WeeklyRewardManager;
import app.dialog2.NeedMoreTicketsDialog;
import app.dialog2.WeeklyChallengeLevelUpDialog;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.util.HashMap;
import java.util.Properties;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/** The weekly challenge through the desktop start: tickets, a win's happy value, the tier's level-up. */
public class WeeklyChallengeScreenTest {
    private DesktopGame start;

    @Test
    public void fromTheMapATicketlessPlayAsksForTicketsAndAWinsHappyValueLevelsUpWithTheTiersGoldAndNormalRewards() throws Exception {
        BackendServer server = new BackendServer(0);
        server.start();
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        setting.setProperty("passLevel", "30");
        // checked in today and offered VIP already
        setting.setProperty("dailyCheckIn", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
        setting.setProperty("lastShowVipDialogTime", "" + System.currentTimeMillis());
        start = new DesktopGame(server, setting);
        start.await("the menu", () -> start.game.getCurrScreen() instanceof MenuScreen);
        start.game.putData("newStart", false);
        onGlThread(() -> click(actor("play")));
        start.await("the level map", () -> start.game.getCurrScreen() instanceof LevelScreen && actor("weeklyChallegeGroup") != null);
        onGlThread(() -> click(actor("weeklyChallegeGroup")));
        start.await("the weekly challenge", () -> start.game.getCurrScreen() instanceof WeeklyChallengeScreen && actor("play") != null);
        if (!WeeklyRewardManager.isWeeklyChallengeDay()) {
            assertTrue("closed at the weekend", onGlThread(() -> actor("notOpenGroup").isVisible()));
            return;
        }
        onGlThread(() -> click(actor("play")));
        start.await("no ticket: the tickets dialog", () -> dialog(NeedMoreTicketsDialog.class) != null);

        onGlThread(() -> {
            // as a won weekly level leaves it for the screen, here with the gold ticket bought
            WeeklyRewardManager.getInstance().settings.putInteger("weeklyChallengeWillAddHappyValue", 35, true);
            WeeklyRewardManager.getInstance().settings.putBoolean("weeklyChallengeIsGold", true, true);
            start.game.goScreen(WeeklyChallengeScreen.class, new HashMap<>());
            return null;
        });
        start.await("the level-up", () -> dialog(WeeklyChallengeLevelUpDialog.class) != null
                && ((WeeklyChallengeLevelUpDialog) dialog(WeeklyChallengeLevelUpDialog.class)).view.actionButton.isVisible());
        start.await("tier 1's gold 200 and normal 100 coins", () -> PlayerStore.getInstance().getCoins() == 300);
        onGlThread(() -> click(((WeeklyChallengeLevelUpDialog) dialog(WeeklyChallengeLevelUpDialog.class)).view.actionButton));
        start.await("the dialog closed", () -> dialog(WeeklyChallengeLevelUpDialog.class) == null);
        assertEquals(1, (int) onGlThread(() -> WeeklyRewardManager.getInstance().getChallengeLevel()));
        assertEquals("the gold tier keeps its own rewards", 1, WeeklyRewardManager.getInstance().goldRewards.get(0).rewards.size());
        assertEquals("the rest of the happy value stays", 5,
                (int) onGlThread(() -> WeeklyRewardManager.getInstance().settings.getInteger("weeklyChallengeHappyValue")));
        assertEquals("5/50", onGlThread(() -> ((Label) actor("progressLabel")).getText().toString()));
        server.stop();
    }

    private Actor actor(String name) {
        return start.game.getCurrScreen().getStage().getRoot().findActor(name);
    }

    private Actor dialog(Class<?> type) {
        for (Actor actor : start.game.getCurrScreen().getStage().getActors()) {
            if (type.isInstance(actor)) {
                return actor;
            }
        }
        return null;
    }

    private static Object click(Actor actor) {
        DesktopGame.click(actor);
        return null;
    }
}
