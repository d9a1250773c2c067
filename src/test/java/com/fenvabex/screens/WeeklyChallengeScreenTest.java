/*
 * Drives the weekly challenge end to end in a desktop-started game backed by a local
 * BackendServer. Preferences are seeded so the menu leads straight to the level map, and each
 * screen change is waited for with an await predicate before the next click. Every UI read and
 * click runs inside onGlThread. The first entry has no ticket, so the tickets dialog opens and its
 * confirm leads back to the map. A ticket is then granted, the week's first level is won with a
 * forced elf count and the gold flag set, and the level-up's coins, counters and leftover happy
 * value are checked. On a day that is not a challenge day, only the closed notice is checked.
 */
package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.onGlThread;

import app.core.PlayerStore;
import app.core.WeeklyRewardManager;
import app.dialog2.NeedMoreTicketsDialog;
import app.dialog2.PassConditionDialog;
import app.dialog2.WeeklyChallengeLevelUpDialog;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/** The weekly challenge through the desktop start: tickets, a win's happy value, the tier's level-up. */
public class WeeklyChallengeScreenTest {
    /**
     * Set at the start of the test; the actor and dialog helpers read the current screen through
     * it, so they must not run before it is assigned.
     */
    private DesktopGame start;

    @Test
    public void fromTheMapATicketlessPlayAsksForTicketsAndATicketsWinsElvesLevelUpWithTheTiersGoldAndNormalRewards() throws Exception {
        BackendServer server = new BackendServer(0);
        server.start();
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        setting.setProperty("passLevel", "30");
        // checked in today and offered VIP already
        setting.setProperty("dailyCheckIn", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        setting.setProperty("lastShowVipDialogTime", "" + System.currentTimeMillis());
        // out of lives: a ticket's play needs none
        setting.setProperty("lives", "0");
        setting.setProperty("lastLostLifeTime", "" + System.currentTimeMillis());
        // the week's levels as picked on Monday
        Calendar monday = Calendar.getInstance();
        // Moves today back to the week's first day: an index of 3 adds 1 - 3 = -2 days, and an
        // index of 1 leaves the date unchanged.
        monday.add(Calendar.DAY_OF_MONTH, 1 - WeeklyRewardManager.getWeekdayIndex(new Date()));
        setting.setProperty("weeklyChallengeStartDate", new SimpleDateFormat("yyyyMMdd").format(monday.getTime()));
        // Builds 100 comma-separated level ids starting at 101 and stepping by 52: 101, 153, 205,
        // ... up to 101 + 52 * 99 = 5249. The goal dialog later expects the first entry, 101.
        StringBuilder levels = new StringBuilder("101");
        for (int i = 1; i < 100; i++) {
            levels.append(',').append(101 + 52 * i);
        }
        setting.setProperty("weeklyChallengeList", levels.toString());
        start = new DesktopGame(server, setting);
        start.await("the menu", () -> start.game.getCurrScreen() instanceof MenuScreen);
        start.game.putData("newStart", false);
        onGlThread(() -> click(actor("play")));
        start.await("the level map", () -> start.game.getCurrScreen() instanceof LevelScreen && actor("weeklyChallegeGroup") != null);
        onGlThread(() -> click(actor("weeklyChallegeGroup")));
        start.await("the weekly challenge", () -> start.game.getCurrScreen() instanceof WeeklyChallengeScreen && actor("play") != null);
        // Checked only after the challenge screen has opened. On a day that is not a challenge
        // day, the test ends here after confirming that notOpenGroup is visible.
        if (!WeeklyRewardManager.isWeeklyChallengeDay()) {
            assertTrue("closed at the weekend", onGlThread(() -> actor("notOpenGroup").isVisible()));
            return;
        }
        // No ticket has been granted yet, so pressing play must raise NeedMoreTicketsDialog rather
        // than start the level.
        onGlThread(() -> click(actor("play")));
        start.await("no ticket: the tickets dialog", () -> dialog(NeedMoreTicketsDialog.class) != null);
        onGlThread(() -> click(dialog(NeedMoreTicketsDialog.class).findActor("confirm")));
        start.await("back on the map", () -> start.game.getCurrScreen() instanceof LevelScreen && actor("weeklyChallegeGroup") != null);

        onGlThread(() -> {
            // The ticket is written on the render thread just before reopening the challenge. The
            // lambda returns click's null, so it fits onGlThread's value-returning form.
            PlayerStore.getInstance().settings.putInt("ticket", 1, true);
            return click(actor("weeklyChallegeGroup"));
        });
        start.await("the weekly challenge", () -> start.game.getCurrScreen() instanceof WeeklyChallengeScreen && actor("play") != null);
        onGlThread(() -> click(actor("play")));
        start.await("the week's first level's goal", () -> dialog(PassConditionDialog.class) != null);
        // The level the goal dialog offers must be the first id from weeklyChallengeList.
        assertEquals(101, ((PassConditionDialog) dialog(PassConditionDialog.class)).level);
        onGlThread(() -> click(dialog(PassConditionDialog.class).findActor("play")));
        start.await("the level", () -> start.game.getCurrScreen() instanceof GameScreen && ((GameScreen) start.game.getCurrScreen()).getView() != null);
        // The count reads 0 again once the level has started, which shows that the single granted
        // ticket was consumed on entry.
        assertEquals("a ticket spent", 0, (int) onGlThread(() -> PlayerStore.getInstance().getTicket()));
        onGlThread(() -> {
            // 35 elves collected on the way, and the gold ticket bought
            ((GameScreen) start.game.getCurrScreen()).getView().board.boardData.reflectCount = 35;
            WeeklyRewardManager.getInstance().settings.putBoolean("weeklyChallengeIsGold", true, true);
            return null;
        });
        DailyChallengeScreenTest.winTheLevel(start);
        start.await("the level-up", () -> dialog(WeeklyChallengeLevelUpDialog.class) != null
                && ((WeeklyChallengeLevelUpDialog) dialog(WeeklyChallengeLevelUpDialog.class)).view.actionButton.isVisible());
        // Waits for a total of 300, which the await label splits into the tier's gold 200 plus its
        // normal 100.
        start.await("tier 1's gold 200 and normal 100 coins", () -> PlayerStore.getInstance().getCoins() == 300);
        onGlThread(() -> click(((WeeklyChallengeLevelUpDialog) dialog(WeeklyChallengeLevelUpDialog.class)).view.actionButton));
        start.await("the dialog closed", () -> dialog(WeeklyChallengeLevelUpDialog.class) == null);
        assertEquals(1, (int) onGlThread(() -> WeeklyRewardManager.getInstance().getChallengeLevel()));
        assertEquals("the week goes on", 1, (int) onGlThread(() -> WeeklyRewardManager.getInstance().settings.getInteger("weeklyChallengeFinishedCount")));
        assertEquals("the gold tier keeps its own rewards", 1, WeeklyRewardManager.getInstance().goldRewards.get(0).rewards.size());
        // The 35 elves set before the win leave 5 after the level-up, and the progress label shows
        // that 5 against 50.
        assertEquals("the rest of the happy value stays", 5,
                (int) onGlThread(() -> WeeklyRewardManager.getInstance().settings.getInteger("weeklyChallengeHappyValue")));
        assertEquals("5/50", onGlThread(() -> ((Label) actor("progressLabel")).getText().toString()));
        server.stop();
    }

    /**
     * Searches the whole actor tree of the current screen's stage by name. It returns null when
     * nothing matches, which the await predicates use to mean "not shown yet".
     */
    private Actor actor(String name) {
        return start.game.getCurrScreen().getStage().getRoot().findActor(name);
    }

    /**
     * Scans only the stage's top-level actors and returns the first instance of the given class,
     * or null. Waiting for null is how the test detects that a dialog has closed.
     */
    private com.badlogic.gdx.scenes.scene2d.Group dialog(Class<?> type) {
        for (Actor actor : start.game.getCurrScreen().getStage().getActors()) {
            if (type.isInstance(actor)) {
                return (com.badlogic.gdx.scenes.scene2d.Group) actor;
            }
        }
        return null;
    }

    /**
     * Returns null so it can be the result of an onGlThread lambda, which must produce a value.
     */
    private static Object click(Actor actor) {
        DesktopGame.click(actor);
        return null;
    }
}
