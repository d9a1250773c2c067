package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.onGlThread;

import app.core.PlayerStore;
import app.dialog2.PassConditionDialog;
import app.dialog2.RewardDialog;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.ui.actors.LevelButton;
import java.util.HashMap;
import java.util.Properties;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/** The daily challenge through the desktop start: the day's levels, the current one's goal, a milestone chest. */
public class DailyChallengeScreenTest {
    private DesktopGame start;

    @Test
    public void fromTheMapTheDaysTenLevelsShowTheFirstOpensItsGoalAndTheSecondWinOpensTheFirstChest() throws Exception {
        BackendServer server = new BackendServer(0);
        server.start();
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        setting.setProperty("passLevel", "10");
        start = new DesktopGame(server, setting);
        start.await("the menu", () -> start.game.getCurrScreen() instanceof MenuScreen);
        onGlThread(() -> click(actor("play")));
        start.await("the level map", () -> start.game.getCurrScreen() instanceof LevelScreen && actor("dailyChallenge") != null);
        onGlThread(() -> click(actor("dailyChallenge")));
        start.await("the daily challenge", () -> start.game.getCurrScreen() instanceof DailyChallengeScreen && actor("level10") != null);
        DailyChallengeScreen daily = (DailyChallengeScreen) start.game.getCurrScreen();
        for (int i = 0; i < 10; i++) {
            int at = i;
            assertEquals("the day's level " + (i + 1), daily.getLevels().get(i),
                    onGlThread(() -> ((LevelButton) actor("level" + (at + 1))).levelNumber));
        }

        onGlThread(() -> click(actor("level1")));
        start.await("its goal", () -> dialog(PassConditionDialog.class) != null);
        PassConditionDialog goal = (PassConditionDialog) dialog(PassConditionDialog.class);
        assertEquals(daily.getLevels().get(0).intValue(), goal.level);
        assertTrue(goal.levelData.isDailyChallenge());

        onGlThread(() -> {
            // as the day's second won level comes back
            PlayerStore.getInstance().settings.putInteger("dailyChallengeFinishedCount", 2, true);
            HashMap<String, Object> map = new HashMap<>();
            map.put(DailyChallengeScreen.key_autoMoveToNextChallenge, true);
            start.game.goScreen(DailyChallengeScreen.class, map);
            return null;
        });
        start.await("the first chest's 50 coins", () -> PlayerStore.getInstance().getCoins() == 50);
        onGlThread(() -> click((Actor) ((RewardDialog) dialog(RewardDialog.class)).view.b));
        start.await("the chest gone", () -> dialog(RewardDialog.class) == null && !actor("reward1").isVisible());
        server.stop();
    }

    private Actor actor(String name) {
        return start.game.getCurrScreen().getStage().getRoot().findActor(name);
    }

    private com.badlogic.gdx.scenes.scene2d.Group dialog(Class<?> type) {
        for (Actor actor : start.game.getCurrScreen().getStage().getActors()) {
            if (type.isInstance(actor)) {
                return (com.badlogic.gdx.scenes.scene2d.Group) actor;
            }
        }
        return null;
    }

    private static Object click(Actor actor) {
        DesktopGame.click(actor);
        return null;
    }
}
