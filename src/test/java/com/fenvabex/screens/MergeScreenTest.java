/*
 * Opens the merge game from the level map and drops two elements at the same point, which must
 * merge into grade 1 scoring 1. Eight large elements are then added straight into the model and
 * physics world so the board overfills and MergeResultDialog appears. The test checks that the
 * reward equals ScoreTable.scores for the top grade, that coins grow by that amount, and that the
 * best grade is stored while the preset best score of 100000 stays. Pressing play on the dialog
 * must start a game with a new model.
 */
package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.onGlThread;

import app.asset.PreferenceCache;
import app.core.PlayerStore;
import app.dialog.MergeResultDialog;
import app.game.PhysicsActor;
import app.game.SceneContext;
import b9.ActorRowLayout;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.merge.core.ElementType;
import game.merge.ScoreTable;
import java.util.Properties;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/** The merge game from the level map's merge button, played to its result dialog. */
public class MergeScreenTest {

    @Test
    public void twoEqualDropsMergeAndAFullBoardEndsInTheResultDialogThatPaysTheGradesCoins() throws Exception {
        BackendServer server = new BackendServer(0);
        server.start();
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        setting.setProperty("bestMergeScore", "100000");
        DesktopGame start = new DesktopGame(server, setting);
        start.openTheMap();
        onGlThread(() -> {
            click(start.game.getCurrScreen().getStage().getRoot().findActor("merge"));
            return null;
        });
        start.await("the merge screen", () -> start.game.getCurrScreen() instanceof MergeScreen);
        MergeScreen screen = (MergeScreen) start.game.getCurrScreen();
        // Each drop waits for model.ready, then presses and releases at the stage's centre x and
        // height 900, so both drops fall from the same spot.
        for (int drop = 0; drop < 2; drop++) {
            start.await("an element to drop", () -> screen.model.ready);
            onGlThread(() -> {
                Stage stage = screen.getStage();
                Vector2 at = stage.stageToScreenCoordinates(new Vector2(stage.getWidth() / 2, 900));
                stage.touchDown((int) at.x, (int) at.y, 0, 0);
                stage.touchUp((int) at.x, (int) at.y, 0, 0);
                return null;
            });
        }
        // A maxGrade of 1 is taken as proof that the two drops merged.
        start.await("the two grade-1 elements to merge", () -> screen.model.config.maxGrade == 1);
        assertEquals("grade 1 scores 1", 1, screen.model.config.score);

        // big elements fill the board, as merges put them there, past the line; the first two merge
        onGlThread(() -> {
            SceneContext context = screen.getView();
            for (int i = 0; i < 8; i++) {
                // Element types by i: 9, 9, then 8, 7, 6, 10, 9, 8. Only the first two match at
                // grade 9 and sit side by side.
                PhysicsActor big = ActorRowLayout.createElement(ElementType.getElementType(i < 2 ? 9 : 10 - i % 5), context.layer);
                // Alignment 1 is libGDX's Align.center. The first two land at x 200 and 520 and y
                // 1000 and 900; the rest alternate x 180 and 540 while y falls from 800 to 300.
                big.setPosition(i < 2 ? 200 + i * 320 : 180 + (i % 2) * 360, 1000 - i * 100, 1);
                context.layer.addActor(big);
                // The actor goes into the model's list and onto the layer before its physics body
                // is created.
                screen.model.actors.add(big);
                big.createPhysicsBody();
            }
            return null;
        });
        // Coins are read before the result dialog appears, so the payout can be measured as a
        // difference.
        int coins = onGlThread(() -> PlayerStore.getInstance().getCoins());
        start.await("the result dialog", () -> resultDialog(screen) != null);
        // Read after the dialog appears, so it includes the grade-9 merge.
        int grade = screen.model.config.maxGrade;
        assertTrue("two grade-9 elements merged", grade >= 9);
        assertEquals(ScoreTable.scores[grade], screen.model.config.reward);
        start.await("the grade's coins paid", () -> PlayerStore.getInstance().getCoins() == coins + ScoreTable.scores[grade]);
        assertEquals(grade, (int) PreferenceCache.getPreferences("_gameSetting").getInt("bestMergeGrade"));
        assertEquals(100000, (int) PreferenceCache.getPreferences("_gameSetting").getInt("bestMergeScore"));

        // Kept to show that play builds a new model rather than reusing this one.
        Object firstGame = screen.model;
        onGlThread(() -> {
            click(resultDialog(screen).views.play);
            return null;
        });
        start.await("another game", () -> start.game.getCurrScreen() instanceof MergeScreen
                && ((MergeScreen) start.game.getCurrScreen()).model != firstGame && ((MergeScreen) start.game.getCurrScreen()).model.ready);
        server.stop();
    }

    private static MergeResultDialog resultDialog(MergeScreen screen) {
        // Scans only the stage's top-level actors and returns null until the dialog has been
        // added.
        for (Actor actor : screen.getStage().getActors()) {
            if (actor instanceof MergeResultDialog) {
                return (MergeResultDialog) actor;
            }
        }
        return null;
    }
}
