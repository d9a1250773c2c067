/*
 * Opens levels 4, 22 and 10 straight into GameScreen with their level data, bypassing the map, for
 * a player whose passLevel is 9, so level 10 is the next level. For each level it checks the
 * board's pass condition type and fires up to three shots. Level 10 also shows
 * BoosterUnlockDialog: confirming it must grant exactly one boosterB and start a guide, which a
 * tap at the foot group ends. GameScreenTest imports the static helpers view, ready and touch, and
 * LevelScreenTest uses touch. ready means the board is paused and not dirty, which the tests treat
 * as waiting for a shot.
 */
package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.onGlThread;

import app.context.BoardContext;
import app.core.PlayerStore;
import app.dialog2.BoosterUnlockDialog;
import app.guide.ActorSelector;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.fenvabex.entities.BoosterType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.match3.core.enums.PassConditionType;
import com.fenvabex.match3.utils.LevelDataReaderAgent;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Properties;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/**
 * Levels 4, 22 and 10 (findPath, saveBabies among their special bubbles, wheel) open in GameScreen and take shots; level 10,
 * the player's next level, introduces the vertical booster that it unlocks and grants one.
 */
public class GoalTypesTest {

    @Test
    public void eachGoalTypeOpensAndPlays() throws Exception {
        BackendServer server = new BackendServer(0);
        Properties setting = new Properties();
        setting.setProperty("passLevel", "9");
        DesktopGame start = atTheMenu(server, setting);
        // levels and types are parallel arrays: types[i] is the pass condition expected for
        // levels[i].
        int[] levels = {4, 22, 10};
        PassConditionType[] types = {PassConditionType.findPath, PassConditionType.saveBabies,
                PassConditionType.wheel};
        for (int i = 0; i < levels.length; i++) {
            // A local copy is needed because the lambdas below cannot capture i, which the loop
            // changes.
            int level = levels[i];
            onGlThread(() -> {
                HashMap<String, Object> params = new HashMap<>();
                params.put("levelData", LevelDataReaderAgent.getLevelData(level));
                start.game.goScreen(GameScreen.class, params);
                return null;
            });
            // Only level 10 is the player's next level, so only it brings the unlock dialog and
            // the guide that follows it.
            if (level == 10) {
                // The unlock dialog must be the topmost stage actor, since the click below reads
                // it through peek.
                start.await("the booster unlock dialog", () -> start.game.getCurrScreen() instanceof GameScreen
                        && start.game.getCurrScreen().getStage().getActors().peek() instanceof BoosterUnlockDialog);
                onGlThread(() -> {
                    click(((Group) start.game.getCurrScreen().getStage().getActors().peek()).findActor("confirm"));
                    return null;
                });
                // The wait passes only at exactly one boosterB, so a second grant would keep it
                // waiting.
                start.await("the unlocked booster is granted", () -> PlayerStore.getInstance().getBoosterCount(BoosterType.boosterB) == 1);
                // Here the "game" selector must be present, the reverse of GameScreenTest's
                // end-of-guide check.
                start.await("the next level's guide", () -> ActorSelector.getInstance().find("game") != null);
                Vector2 swap = onGlThread(() -> view(start).effectLayer.ui.footGroup.localToStageCoordinates(new Vector2(20, 20)));
                touch(start, swap.x, swap.y, true);
                touch(start, swap.x, swap.y, false);
            }
            // Checking board.level keeps a board still showing the previous level from passing.
            // For example, level 4's view does not satisfy the wait for level 22.
            start.await("level " + level + " waits for a shot", () -> start.game.getCurrScreen() instanceof GameScreen
                    && view(start) != null && view(start).board.level == level && ready(start));
            assertEquals(types[i], onGlThread(() -> view(start).board.passCondition.getPassConditionType()));
            // Fires at most three shots and stops early once the level has ended.
            for (int shot = 0; shot < 3 && !onGlThread(() -> ended(start)); shot++) {
                // Gives x 100, 250 and 400 for shots 0, 1 and 2.
                float x = 100 + shot * 150;
                touch(start, x, 900, true);
                Thread.sleep(120);
                touch(start, x, 900, false);
                start.await("the shot lands", () -> ended(start) || ready(start));
            }
        }
        server.stop();
    }

    /** The game started on the stand-in server, whose remote config sends a first play to the menu. */
    static DesktopGame atTheMenu(BackendServer server, Properties setting) throws Exception {
        // tutorial_mode 1 here, in contrast to GameScreenTest's 0, is what the menu wait below
        // expects from a first play. The caller owns the server and stops it.
        JsonObject tutorialMode = new JsonObject();
        tutorialMode.addProperty("name", "tutorial_mode");
        tutorialMode.addProperty("value", "1");
        server.insert("RemoteConfig", tutorialMode);
        server.start();
        DesktopGame start = new DesktopGame(server, setting);
        start.await("the menu", () -> start.game.getCurrScreen() instanceof MenuScreen);
        return start;
    }

    /** The level in GameScreen, opened with its level data as the map opens it, until it waits for a shot. */
    static void open(DesktopGame start, int level) throws Exception {
        // Builds the same params map as the loop in eachGoalTypeOpensAndPlays, then waits as it
        // does, including the board.level check.
        onGlThread(() -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("levelData", LevelDataReaderAgent.getLevelData(level));
            start.game.goScreen(GameScreen.class, params);
            return null;
        });
        start.await("level " + level + " waits for a shot", () -> start.game.getCurrScreen() instanceof GameScreen
                && view(start) != null && view(start).board.level == level && ready(start));
    }

    /**
     * The cast throws ClassCastException when another screen is current, so callers check
     * instanceof GameScreen or ended first.
     */
    static BoardContext view(DesktopGame start) {
        return ((GameScreen) start.game.getCurrScreen()).getView();
    }

    static boolean ready(DesktopGame start) {
        // A null view counts as not ready rather than failing, which lets await keep polling while
        // the screen is still being built.
        return view(start) != null && view(start).board.paused && !view(start).board.dirty;
    }

    static boolean ended(DesktopGame start) {
        // Only the topmost stage actor is checked, so a NeedMoreBubbleDialog covered by another
        // actor does not count as ended here.
        return !(start.game.getCurrScreen() instanceof GameScreen)
                || start.game.getCurrScreen().getStage().getActors().peek() instanceof app.dialog2.NeedMoreBubbleDialog;
    }

    static void touch(DesktopGame start, float x, float y, boolean down) throws Exception {
        onGlThread(() -> {
            Stage stage = start.game.getCurrScreen().getStage();
            // libGDX screen coordinates grow downward, so the +10 below presses 10 screen pixels
            // lower than the target.
            Vector2 screen = stage.stageToScreenCoordinates(new Vector2(x, y));
            if (down) {
                // The press lands 10 pixels off and a drag moves it onto the point, so the screen
                // receives drag movement as well as the press. The release is at the point itself.
                stage.touchDown((int) screen.x, (int) screen.y + 10, 0, 0);
                stage.touchDragged((int) screen.x, (int) screen.y, 0);
            } else {
                stage.touchUp((int) screen.x, (int) screen.y, 0, 0);
            }
            return null;
        });
    }
}
