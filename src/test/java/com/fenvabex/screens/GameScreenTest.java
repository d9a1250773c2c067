/*
 * Plays level 1 from a cold desktop start, where a RemoteConfig row sets tutorial_mode to 0 so a
 * first play opens straight into GameScreen with its help page. The test clicks play, taps through
 * the guide at the foot group, then fires touches across the board until the level leaves
 * GameScreen or shows NeedMoreBubbleDialog. After the first counted shot it checks the move
 * counter and the goal count. The end is checked by outcome: out of moves leads through the close
 * button to FailureDialog, and anything else must reach SuccessScreen.
 */
package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.fenvabex.screens.GoalTypesTest.ready;
import static com.fenvabex.screens.GoalTypesTest.touch;
import static com.fenvabex.screens.GoalTypesTest.view;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.dialog;
import static testsupport.DesktopGame.onGlThread;

import app.context.BoardState;
import app.dialog2.FailureDialog;
import app.dialog2.NeedMoreBubbleDialog;
import app.dialog2.PlayDialog;
import app.guide.ActorSelector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.gson.JsonObject;
import java.util.Properties;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/** Level 1 through the desktop start: a first play with tutorial_mode 0 shoots until the level ends. */
public class GameScreenTest {

    @Test
    public void aFirstPlayShootsLevelOneToItsEnd() throws Exception {
        BackendServer server = new BackendServer(0);
        JsonObject tutorialMode = new JsonObject();
        tutorialMode.addProperty("name", "tutorial_mode");
        tutorialMode.addProperty("value", "0");
        // The row is inserted before start() and before the game is built, so it is in place for
        // the game's first config read.
        server.insert("RemoteConfig", tutorialMode);
        server.start();
        DesktopGame start = new DesktopGame(server, new Properties());
        // await polls the condition until it holds, so this passes only once GameScreen is current
        // and its PlayDialog is on the stage.
        start.await("level 1's help page", () -> start.game.getCurrScreen() instanceof GameScreen
                && dialog(start, PlayDialog.class) != null);
        onGlThread(() -> {
            click(dialog(start, PlayDialog.class).findActor("play"));
            return null;
        });
        // The guide is recognised by the topmost root child being exactly Group; the class
        // comparison means a dialog or other Group subclass on top does not match.
        start.await("level 1's guide", () -> dialog(start, PlayDialog.class) == null
                && start.game.getCurrScreen().getStage().getRoot().getChildren().peek().getClass() == Group.class);
        // The point (20, 20) inside the foot group is turned into stage coordinates, and a press
        // and release there steps past the guide.
        Vector2 swap = onGlThread(() -> view(start).effectLayer.ui.footGroup.localToStageCoordinates(new Vector2(20, 20)));
        touch(start, swap.x, swap.y, true);
        touch(start, swap.x, swap.y, false);
        // A null "game" selector means the guide no longer points at the board, and ready means
        // the board is paused and not dirty.
        start.await("the guide has ended and level 1 waits for a shot", () -> ActorSelector.getInstance().find("game") == null && ready(start));
        BoardState board = onGlThread(() -> view(start).board);
        assertEquals(1, board.level);
        // The move limit and the starting target count are baselines for the checks after the
        // first shot.
        int moves = board.boardData.moveLimit;
        int bubbles = onGlThread(() -> view(start).profile.targetPair.targetCount);

        for (int shot = 0; !onGlThread(() -> ended(start)); shot++) {
            // A touch whose aim meets no bubble fires nothing, so there may be more touches than moves.
            assertTrue("the level ends", shot < 3 * moves);
            // Spreads touches over x 60 to 659: shot 0 gives 60, shot 1 gives 157, and shot 7
            // gives 60 + 679 % 600 = 139.
            float x = 60 + (shot * 97) % 600;
            touch(start, x, 1000, true);
            // Holds the touch for 120 ms of real time between press and release.
            Thread.sleep(120);
            touch(start, x, 1000, false);
            // ended is tested first, so ready is not evaluated once the screen has left
            // GameScreen.
            start.await("the shot lands", () -> ended(start) || ready(start));
            if (shot == 0 && !onGlThread(() -> ended(start))) {
                // The effect layer's count shows the moves left, so one counted shot out of 20
                // should read 19.
                assertEquals("a shot is counted", moves - 1, (int) onGlThread(() -> view(start).effectLayer.getCount()));
                int left = onGlThread(() -> view(start).profile.targetPair.targetCount);
                // With 30 goal bubbles, 31 or anything below 30 passes, while an unchanged 30
                // fails.
                assertTrue("the goal counts the bubbles on the board", left == bubbles + 1 || left < bubbles);
            }
        }
        // Running out of moves leaves NeedMoreBubbleDialog on the stage, and closing it should
        // lead to FailureDialog. Otherwise the level was won.
        Group needMore = onGlThread(() -> dialog(start, NeedMoreBubbleDialog.class));
        if (needMore != null) {
            onGlThread(() -> {
                click(needMore.findActor("close"));
                return null;
            });
            start.await("the failure dialog", () -> dialog(start, FailureDialog.class) != null);
        } else {
            start.await("the success screen", () -> start.game.getCurrScreen() instanceof SuccessScreen);
        }
        server.stop();
    }

    /** On the GL thread: the level has left the game screen or ran out of moves. */
    private static boolean ended(DesktopGame start) {
        // Uses the testsupport dialog lookup over the stage, so the dialog counts even when it is
        // not the topmost actor, unlike GoalTypesTest.ended.
        return !(start.game.getCurrScreen() instanceof GameScreen) || dialog(start, NeedMoreBubbleDialog.class) != null;
    }
}
