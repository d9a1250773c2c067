package com.fenvabex.screens;

import static com.fenvabex.screens.GoalTypesTest.open;
import static com.fenvabex.screens.GoalTypesTest.atTheMenu;
import static com.fenvabex.screens.GoalTypesTest.ended;
import static com.fenvabex.screens.GoalTypesTest.ready;
import static com.fenvabex.screens.GoalTypesTest.touch;
import static com.fenvabex.screens.GoalTypesTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.onGlThread;

import app.actor.HelperActor;
import app.board.GameBoardView;
import app.board.PartnerManager;
import app.context.Element;
import app.core.PlayerStore;
import app.element.BabyElement;
import app.level.elements.ElementFactory;
import app.message.BombExplodeRunnable;
import app.util.SoundPlayer;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.match3.core.enums.ElementType;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/**
 * Level 7 (saveBabies: two babies in the bottom row, shots E, B, A, A, D, partner A of 3) played from
 * GameScreen to its win by aimed shots: a baby beside a shot of another colour stays, a match frees it
 * and counts; cleared A bubbles fill partner A, B bubbles don't, and a full partner takes no more; the
 * boosters' cells, and a bomb booster and the partner's bomb clearing theirs; the win's stars are saved.
 */
public class SaveBabiesTest {

    @Test
    public void levelSevenIsWonByFreeingItsBabies() throws Exception {
        BackendServer server = new BackendServer(0);
        Properties setting = new Properties();
        setting.setProperty("passLevel", "20");
        setting.setProperty("BOMB", "1");
        DesktopGame start = atTheMenu(server, setting);
        open(start, 7);

        // The babies show on the board, the goal counts them, the rescue music plays.
        onGlThread(() -> {
            assertEquals("music.game.bg.rescue", SoundPlayer.currentMusic);
            for (GridPoint2 cell : new GridPoint2[]{new GridPoint2(2, 5), new GridPoint2(7, 5)}) {
                Element baby = view(start).board.getTile(cell.x, cell.y);
                assertTrue(baby instanceof BabyElement && baby.overlayRenderer instanceof app.element2.BabyElement);
                assertTrue(baby.isVisible() && baby.getStage() != null);
            }
            assertEquals(2, view(start).profile.targetPair.targetCount);

            // A baby drawn just after it moves is drawn where it now stands.
            Element baby = view(start).board.getTile(2, 5);
            app.element2.BabyElement sprite = (app.element2.BabyElement) baby.overlayRenderer;
            PolygonSpriteBatch batch = new PolygonSpriteBatch();
            baby.moveBy(30, 0);
            batch.begin();
            sprite.draw(batch, 1);
            batch.end();
            batch.dispose();
            assertEquals(baby.getX() + baby.getWidth() / 2, sprite.skeleton.getWorldX(), 0.01f);
            baby.moveBy(-30, 0);

            // A helper's bomb leaves the board once its explosion has played.
            HelperActor helper = new HelperActor();
            view(start).stage.addActor(helper);
            new BombExplodeRunnable(helper).run();
            helper.helperSprite.animationState.update(10);
            helper.helperSprite.animationState.apply(helper.helperSprite.skeleton);
            assertNull(helper.getStage());
            return null;
        });

        // Each booster's cells around (4,6): the bomb its six neighbours, the horizontal rows 4 to 6,
        // the vertical three or four columns over every row up to the lowest; the partners' power
        // bubbles: bomb G two rings, horizontal H its row, vertical I a zigzag seven rows up.
        onGlThread(() -> {
            GameBoardView screen = view(start).screen;
            assertEquals(cells(4, 5, 3, 5, 3, 6, 5, 6, 3, 7, 4, 7), cellsOf(screen, "BOMB"));
            Set<GridPoint2> rows = new HashSet<>();
            Set<GridPoint2> columns = new HashSet<>();
            Set<GridPoint2> row = new HashSet<>();
            for (int y = 0; y <= 6; y++) {
                for (int x = 0; x < (y % 2 == 0 ? 11 : 10); x++) {
                    if (y >= 4) {
                        rows.add(new GridPoint2(x, y));
                    }
                    if (y == 6) {
                        row.add(new GridPoint2(x, y));
                    }
                    if (x >= (y % 2 == 0 ? 3 : 2) && x <= 5 && y <= screen.elementGrid.getMaxRow()) {
                        columns.add(new GridPoint2(x, y));
                    }
                }
            }
            assertEquals(rows, cellsOf(screen, "HORIZONTAL"));
            assertEquals(columns, cellsOf(screen, "VERTICAL"));
            assertEquals(cells(3, 4, 4, 4, 5, 4, 2, 5, 3, 5, 4, 5, 5, 5, 2, 6, 3, 6, 4, 6, 5, 6, 6, 6, 2, 7, 3, 7, 4, 7, 5, 7,
                    3, 8, 4, 8, 5, 8), cellsOf(screen, "G"));
            assertEquals(row, cellsOf(screen, "H"));
            assertEquals(cells(3, 5, 4, 5, 4, 4, 3, 3, 4, 3, 4, 2, 3, 1, 4, 1, 4, 0), cellsOf(screen, "I"));
            return null;
        });
        PartnerManager.PartnerActor partnerA = onGlThread(() -> (PartnerManager.PartnerActor) view(start).topBar.elementMap.get("A"));

        // E beside baby B at (2,5) makes no match: the baby stays, not counted.
        shoot(start, 1, 5);
        onGlThread(() -> {
            assertTrue(view(start).board.getTile(2, 5) instanceof BabyElement);
            assertEquals(0, view(start).profile.targetPair.clearedCount);
            return null;
        });
        // B with the B beside it frees the baby: it leaves the board and counts; B feeds no partner.
        shoot(start, 2, 5);
        onGlThread(() -> {
            assertNull(view(start).board.getTile(2, 5));
            assertEquals(1, view(start).profile.targetPair.clearedCount);
            return null;
        });
        Thread.sleep(1500);
        assertEquals(0, partnerA.fedCount);
        // Three cleared A bubbles fill partner A; three more, while it is full, add nothing.
        shoot(start, 5, 5);
        start.await("partner A is full", () -> partnerA.fedCount == 3);
        shoot(start, 9, 5);
        onGlThread(() -> {
            assertNull(view(start).board.getTile(9, 5));
            return null;
        });
        Thread.sleep(1500);
        assertEquals(3, partnerA.fedCount);

        // The bomb booster lands below (0,5) at (1,6) and clears its neighbours (0,5), (1,5), (2,6).
        onGlThread(() -> {
            click((Actor) view(start).hudLayer.boosterItems.get(BoosterType.boosterA));
            return null;
        });
        shoot(start, 0, 5);
        onGlThread(() -> {
            for (GridPoint2 cell : cells(0, 5, 1, 5, 2, 6, 1, 6)) {
                assertNull(view(start).board.getTile(cell.x, cell.y));
            }
            assertTrue(view(start).board.getTile(6, 5) != null && view(start).board.getTile(7, 5) instanceof BabyElement);
            return null;
        });
        assertEquals(0, (int) onGlThread(() -> PlayerStore.getInstance().getBoosterCount(BoosterType.boosterA)));
        // Full partner A, tapped, hands over its bomb G; shot below (0,4), it clears two rings around
        // (0,5), no more.
        onGlThread(() -> {
            click(partnerA.roleGroup);
            return null;
        });
        start.await("the partner's bomb is the current shot", () -> ready(start) && !partnerA.using
                && view(start).effectLayer.currentShot.elementType == ElementType.bomb);
        shoot(start, 0, 4);
        onGlThread(() -> {
            for (GridPoint2 cell : cells(0, 3, 1, 3, 0, 4, 1, 4, 2, 4, 0, 5)) {
                assertNull(view(start).board.getTile(cell.x, cell.y));
            }
            assertTrue(view(start).board.getTile(2, 3) != null && view(start).board.getTile(3, 4) != null);
            return null;
        });

        // D with the D beside it frees the last baby: the goal is met and the level is won.
        aim(start, 7, 5);
        start.await("the success screen", () -> start.game.getCurrScreen() instanceof SuccessScreen);
        assertEquals(3, (int) onGlThread(() -> PlayerStore.getInstance().getLevelInfo(7).starNum));
        server.stop();
    }

    /** Aims at the centre of the board's cell and lets go, as a player does. */
    private static void aim(DesktopGame start, int x, int y) throws Exception {
        Vector2 centre = onGlThread(() -> {
            Element target = view(start).board.getTile(x, y);
            return target.localToStageCoordinates(new Vector2(target.getWidth() / 2, target.getHeight() / 2));
        });
        touch(start, centre.x, centre.y, true);
        Thread.sleep(120);
        touch(start, centre.x, centre.y, false);
    }

    private static void shoot(DesktopGame start, int x, int y) throws Exception {
        int shots = onGlThread(() -> view(start).effectLayer.getCount());
        aim(start, x, y);
        start.await("the shot lands", () -> ended(start) || ready(start) && view(start).effectLayer.getCount() < shots);
    }

    /** The cells that the booster of this code, made by the game's factory at (4,6), clears. */
    private static Set<GridPoint2> cellsOf(GameBoardView screen, String code) {
        HashMap<String, String> props = new HashMap<>();
        props.put("elements", code);
        return new HashSet<>(ElementFactory.createElement(4, 6, props, screen).elementAction.affectedCells());
    }

    private static Set<GridPoint2> cells(int... xy) {
        Set<GridPoint2> cells = new HashSet<>();
        for (int i = 0; i < xy.length; i += 2) {
            cells.add(new GridPoint2(xy[i], xy[i + 1]));
        }
        return cells;
    }
}
