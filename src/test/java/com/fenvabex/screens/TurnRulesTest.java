package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.onGlThread;

import app.board.GameBoardView;
import app.context.BoardContext;
import app.context.BoardState;
import app.context.Element;
import app.geometry.LineEquation;
import app.match3.elimination.BoardSearch;
import com.badlogic.gdx.math.Vector2;
import com.fenvabex.match3.core.entity.CollisionPoint;
import com.fenvabex.match3.core.entity.ElementPosition;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/**
 * The rules a turn rests on, on level 1's board as the game builds it (rows of pairs A..E, 11 and 10
 * wide, row 0 at the top): where a shot lands and sticks, which groups clear, what drops, the score.
 */
public class TurnRulesTest {

    @Test
    public void levelOnesBoardLandsClearsDropsAndScores() throws Exception {
        BackendServer server = new BackendServer(0);
        JsonObject tutorialMode = new JsonObject();
        tutorialMode.addProperty("name", "tutorial_mode");
        tutorialMode.addProperty("value", "0");
        server.insert("RemoteConfig", tutorialMode);
        server.start();
        DesktopGame start = new DesktopGame(server, new Properties());
        start.await("level 1 waiting for a shot", () -> start.game.getCurrScreen() instanceof GameScreen
                && ((GameScreen) start.game.getCurrScreen()).getView() != null
                && ((GameScreen) start.game.getCurrScreen()).getView().board.paused);
        onGlThread(() -> {
            BoardContext view = ((GameScreen) start.game.getCurrScreen()).getView();
            GameBoardView screen = view.screen;
            BoardState state = view.board;
            BoardSearch search = screen.elementGrid;

            // A line from the launcher through a bubble of the lowest row meets that bubble first,
            // and the shot sticks in the free cells below it (odd row 5: cells 5 and 6 of row 6).
            Element target = state.getTile(5, 5);
            Vector2 centre = target.localToStageCoordinates(new Vector2(target.getWidth() / 2, target.getHeight() / 2));
            Vector2 launch = view.effectLayer.getLaunchPosition();
            double slope = (centre.y - launch.y) / (double) (centre.x - launch.x);
            LineEquation line = new LineEquation(slope, centre.y - slope * centre.x);
            line.anchor = launch;
            CollisionPoint hit = screen.cascadeHelper.findShotTarget(line);
            assertSame(target, hit.element);
            Set<String> slots = new HashSet<>();
            for (ElementPosition slot : search.getAdjacentSlots(target)) {
                slots.add(slot.gridX + "," + slot.gridY);
            }
            assertEquals(Set.of("5,6", "6,6"), slots);

            // Same-colour groups join across rows: A at (10,0) touches A at (9,1) and (8,1).
            ArrayList<Element> group = new ArrayList<>();
            search.collectSameType(state.getTile(10, 0), state.getTile(10, 0).elementType, group);
            assertEquals(3, group.size());
            group.clear();
            search.collectSameType(state.getTile(0, 0), state.getTile(0, 0).elementType, group);
            assertEquals(2, group.size());

            // Nothing hangs free on the full board; with row 1 gone, rows 2 to 5 (42 bubbles) fall.
            assertEquals(0, search.findFallingElements(new ArrayList<>()).size());
            ArrayList<Element> row1 = new ArrayList<>();
            for (int x = 0; x < 10; x++) {
                row1.add(state.getTile(x, 1));
                state.setTile(x, 1, null);
            }
            ArrayList<Element> falling = search.findFallingElements(new ArrayList<>());
            assertEquals(42, falling.size());
            for (Element element : falling) {
                assertTrue(element.posY >= 2);
            }
            for (int x = 0; x < 10; x++) {
                state.setTile(x, 1, row1.get(x));
            }

            // A plain colour bubble that bursts falling scores 50 on the level's score.
            int before = state.boardData.score;
            state.getTile(0, 5).addScore();
            assertEquals(before + 50, state.boardData.score);
            return null;
        });
        server.stop();
    }
}
