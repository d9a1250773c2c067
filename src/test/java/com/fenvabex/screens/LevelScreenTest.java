package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.onGlThread;

import app.core.PlayerStore;
import app.dialog2.PassConditionDialog;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import java.util.Properties;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/** The level map through the desktop start: Play, level 1's goal, a life spent, level 1 played. */
public class LevelScreenTest {

    @Test
    public void playFromTheMenuOpensTheMapAndLevelOnesGoalStartsItForALife() throws Exception {
        BackendServer server = new BackendServer(0);
        server.start();
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        DesktopGame start = new DesktopGame(server, setting);
        start.openTheMap();
        int lives = onGlThread(() -> PlayerStore.getInstance().getLives());
        onGlThread(() -> {
            click(start.game.getCurrScreen().getStage().getRoot().findActor("level1"));
            return null;
        });
        start.await("level 1's goal", () -> dialog(start) != null);
        onGlThread(() -> {
            click(dialog(start).findActor("play"));
            return null;
        });
        start.await("level 1 playing", () -> start.game.getCurrScreen() instanceof GameScreen);
        assertEquals(lives - 1, (int) onGlThread(() -> PlayerStore.getInstance().getLives()));
        java.lang.reflect.Field levelData = GameScreen.class.getDeclaredField("levelData");
        levelData.setAccessible(true);
        assertEquals(1, ((LevelDataDefinition) levelData.get(start.game.getCurrScreen())).getLevel());
        server.stop();
    }

    private static Group dialog(DesktopGame start) {
        for (Actor actor : start.game.getCurrScreen().getStage().getActors()) {
            if (actor instanceof PassConditionDialog) {
                return (Group) actor;
            }
        }
        return null;
    }
}
