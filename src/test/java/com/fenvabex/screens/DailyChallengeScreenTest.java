/*
 * Drives the whole game on the desktop against a BackendServer: menu, level map, daily challenge
 * screen, one won level, then a second return that opens the first reward chest. The settings
 * store today's date with a fixed ten-level list, so the screen keeps that list and its buttons
 * can be checked against getLevels. winTheLevel is static and package-visible so other tests can
 * reuse it; it forces a win by editing the board state on the GL thread. The small helpers look
 * actors up on the current stage, and click returns null so it fits the lambdas passed to
 * onGlThread.
 */
package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.onGlThread;

import app.context.BoardContext;
import app.core.PlayerStore;
import app.dialog2.PassConditionDialog;
import app.dialog2.RewardDialog;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.ui.actors.LevelButton;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/** The daily challenge through the desktop start: the day's levels, the first won for no life, a milestone chest. */
public class DailyChallengeScreenTest {
    /**
     * Set once the test builds the game; the actor and dialog helpers read the current screen
     * through it.
     */
    private DesktopGame start;

    @Test
    public void fromTheMapTheDaysFirstLevelWonForNoLifeMovesOnAndSavesTheChallengeLevelAndTheSecondWinOpensTheFirstChest() throws Exception {
        BackendServer server = new BackendServer(0);
        server.start();
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        setting.setProperty("passLevel", "10");
        setting.setProperty("lives", "5");
        // the day's levels as picked earlier today, the first one a plain level
        setting.setProperty("dailyChallengeDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        // Ten levels, one for each button from level1 to level10 checked below.
        setting.setProperty("dailyChallengeList", "31,600,1100,1700,2200,2700,3200,3800,4300,4800");
        start = new DesktopGame(server, setting);
        start.await("the menu", () -> start.game.getCurrScreen() instanceof MenuScreen);
        onGlThread(() -> click(actor("play")));
        start.await("the level map", () -> start.game.getCurrScreen() instanceof LevelScreen && actor("dailyChallenge") != null);
        onGlThread(() -> click(actor("dailyChallenge")));
        start.await("the daily challenge", () -> start.game.getCurrScreen() instanceof DailyChallengeScreen && actor("level10") != null);
        DailyChallengeScreen daily = (DailyChallengeScreen) start.game.getCurrScreen();
        for (int i = 0; i < 10; i++) {
            // A final copy of the loop index so the lambda can capture it.
            int at = i;
            assertEquals("the day's level " + (i + 1), daily.getLevels().get(i),
                    onGlThread(() -> ((LevelButton) actor("level" + (at + 1))).levelNumber));
        }

        onGlThread(() -> click(actor("level1")));
        start.await("its goal", () -> dialog(PassConditionDialog.class) != null);
        PassConditionDialog goal = (PassConditionDialog) dialog(PassConditionDialog.class);
        // The goal dialog belongs to the first level of the day's list, 31.
        assertEquals(daily.getLevels().get(0).intValue(), goal.level);
        assertTrue(goal.levelData.isDailyChallenge());
        onGlThread(() -> click(goal.findActor("play")));
        winTheLevel(start);
        start.await("back to the daily challenge", () -> start.game.getCurrScreen() instanceof DailyChallengeScreen && actor("level10") != null);
        // The lives stay at the 5 set above, because a daily level costs none.
        assertEquals("no life spent", 5, (int) onGlThread(() -> PlayerStore.getInstance().getLives()));
        assertEquals(1, (int) onGlThread(() -> PlayerStore.getInstance().settings.getInteger("dailyChallengeFinishedCount")));
        // The second button's "light" shows once the first level is won and the second becomes
        // current.
        start.await("the next level current", () -> ((LevelButton) actor("level2")).findActor("light").isVisible());
        // Polls the server's SocializeUser records until the saved challenge level shows up there.
        start.await("the challenge level on the server", () -> users(server).contains("\"challengeLevel\":1"));

        onGlThread(() -> {
            // as the day's second won level comes back
            PlayerStore.getInstance().settings.putInteger("dailyChallengeFinishedCount", 2, true);
            HashMap<String, Object> map = new HashMap<>();
            // With the finished count at 2, returning with this key opens the first chest, which
            // is worth 50 coins.
            map.put(DailyChallengeScreen.key_autoMoveToNextChallenge, true);
            start.game.goScreen(DailyChallengeScreen.class, map);
            return null;
        });
        start.await("the first chest's 50 coins", () -> PlayerStore.getInstance().getCoins() == 50);
        onGlThread(() -> click((Actor) ((RewardDialog) dialog(RewardDialog.class)).view.b));
        // After the dialog's button is clicked, neither the dialog nor the reward1 marker may
        // remain.
        start.await("the chest gone", () -> dialog(RewardDialog.class) == null && !actor("reward1").isVisible());
        onGlThread(() -> click(actor("close")));
        start.await("close goes back to the map", () -> start.game.getCurrScreen() instanceof LevelScreen);
        server.stop();
    }

    /** Plays the level that opens to a win: its goal met with the last shot, then judged as the game judges a shot. */
    static void winTheLevel(DesktopGame start) throws Exception {
        // Waits until the board is paused and not dirty, that is, waiting for a shot with nothing
        // left to settle.
        start.await("the level waiting for a shot", () -> start.game.getCurrScreen() instanceof GameScreen
                && ((GameScreen) start.game.getCurrScreen()).getView() != null
                && ((GameScreen) start.game.getCurrScreen()).getView().board.paused
                && !((GameScreen) start.game.getCurrScreen()).getView().board.dirty);
        onGlThread(() -> {
            BoardContext view = ((GameScreen) start.game.getCurrScreen()).getView();
            // Setting the cleared count to the target count meets the goal; refresh and the count
            // text then show it.
            view.profile.targetPair.clearedCount = view.profile.targetPair.targetCount;
            view.profile.refresh();
            view.effectLayer.setCountText(0);
            // No shots left makes this the last shot, so handleJudgeResult ends the level as won;
            // its result is returned because onGlThread needs a value.
            view.board.boardData.remainingShots = 0;
            return view.screen.handleJudgeResult();
        });
    }

    private static String users(BackendServer server) throws Exception {
        // Reads the raw SocializeUser records from the server's api.php endpoint as one UTF-8
        // string.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/bubblepenguin/api.php/records/SocializeUser").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private Actor actor(String name) {
        return start.game.getCurrScreen().getStage().getRoot().findActor(name);
    }

    private com.badlogic.gdx.scenes.scene2d.Group dialog(Class<?> type) {
        // Only the stage's top-level actors are searched, which is where the dialogs sit.
        for (Actor actor : start.game.getCurrScreen().getStage().getActors()) {
            if (type.isInstance(actor)) {
                return (com.badlogic.gdx.scenes.scene2d.Group) actor;
            }
        }
        return null;
    }

    /**
     * Returns null so a click can be the whole body of a lambda passed to onGlThread.
     */
    private static Object click(Actor actor) {
        DesktopGame.click(actor);
        return null;
    }
}
