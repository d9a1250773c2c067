package com.fenvabex.screens;

import static com.fenvabex.screens.GoalTypesTest.open;
import static com.fenvabex.screens.GoalTypesTest.atTheMenu;
import static com.fenvabex.screens.GoalTypesTest.ended;
import static com.fenvabex.screens.GoalTypesTest.ready;
import static com.fenvabex.screens.GoalTypesTest.touch;
import static com.fenvabex.screens.GoalTypesTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.onGlThread;

import app.boss2.BossLevel;
import app.context.Element;
import app.match3.elimination.BoardSearch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.match3.core.entity.ElementPosition;
import com.fenvabex.match3.core.entity.TargetPair;
import com.fenvabex.match3.core.enums.ElementType;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/**
 * Level 13 (beatBoss) played from GameScreen: shots beside the boss hit it until it is beaten; left
 * alone it laughs and throws bad bubbles; a bomb clears only its own cells.
 */
public class BossLevelTest {
    private static BackendServer server;
    private static DesktopGame start;

    @BeforeClass
    public static void startGame() throws Exception {
        server = new BackendServer(0);
        Properties setting = new Properties();
        setting.setProperty("passLevel", "20");
        setting.setProperty("BOMB", "1");
        start = atTheMenu(server, setting);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void shotsBesideTheBossBeatIt() throws Exception {
        openLevel13();
        TargetPair hits = onGlThread(() -> boss().levelState.boardData.targetPair);
        assertEquals(3, hits.targetCount);
        for (int shot = 0; shot < 60 && !onGlThread(() -> ended(start)); shot++) {
            int hitsBefore = hits.clearedCount;
            fire(true);
            // one shot hits the boss once at most
            assertTrue(hits.clearedCount - hitsBefore <= 1);
        }
        // three hits win; fewer when the shots run out lose
        if (hits.clearedCount == 3) {
            start.await("the level is won", () -> start.game.getCurrScreen() instanceof SuccessScreen);
        } else {
            assertTrue(onGlThread(() -> ended(start) && start.game.getCurrScreen() instanceof GameScreen));
        }
    }

    @Test
    public void bossLeftAloneLaughsAndThrowsBadBubbles() throws Exception {
        openLevel13();
        assertTrue(onGlThread(() -> boss().bossActor.isVisible() && boss().bossActor.getStage() != null));
        TargetPair hits = onGlThread(() -> boss().levelState.boardData.targetPair);
        for (int turn = 1, shot = 0; ; shot++) {
            assertTrue("no throw in 15 shots", shot < 15);
            List<Element> before = onGlThread(() -> new ArrayList<Element>(boss().levelState.cellMap.values()));
            int hitsBefore = hits.clearedCount;
            fire(false);
            int sinceJump = onGlThread(() -> boss().levelState.turnCount - boss().levelState.pendingDrops);
            // turns since the boss last jumped (on a hit, even one that the specials made) or threw
            turn = hits.clearedCount > hitsBefore ? 0 : turn;
            assertEquals(turn % 3, sinceJump);
            if (turn == 3) {
                // the third turn without a hit throws badBubbleCount frozen bubbles onto the board
                int thrown = onGlThread(() -> {
                    int count = 0;
                    for (Object element : boss().levelState.cellMap.values()) {
                        count += element != null && !before.contains(element) && ((Element) element).platformEffect != null ? 1 : 0;
                    }
                    return count;
                });
                assertEquals(3, thrown);
                break;
            }
            turn++;
        }
    }

    @Test
    public void aBombClearsItsCellsAndNotTheBoard() throws Exception {
        openLevel13();
        int bubbles = onGlThread(BossLevelTest::bubbles);
        onGlThread(() -> {
            click((Actor) view(start).hudLayer.boosterItems.get(BoosterType.boosterA));
            return null;
        });
        assertEquals(ElementType.getElementType("BOMB"), onGlThread(() -> view(start).effectLayer.currentShot.elementType));
        fire(false);
        // the bomb, its six neighbours, the specials they set off and what then hangs free go; the board stays
        int left = onGlThread(BossLevelTest::bubbles);
        assertTrue(left + " of " + bubbles, left > bubbles / 2);
        assertTrue(onGlThread(() -> start.game.getCurrScreen() instanceof GameScreen && !ended(start)));
        assertTrue(onGlThread(() -> boss().levelState.boardData.targetPair.clearedCount) < 3);
    }

    private static void openLevel13() throws Exception {
        open(start, 13);
        start.await("the boss shows", () -> boss().bossActor.isVisible());
    }

    private static BossLevel boss() {
        return (BossLevel) view(start).screen;
    }

    private static int bubbles() {
        int count = 0;
        for (Object element : boss().levelState.cellMap.values()) {
            count += element != null ? 1 : 0;
        }
        return count;
    }

    /**
     * Fires the current shot as a player does, at the empty cell it reaches that suits best: with
     * nearBoss, one where its colour makes a group of three beside the boss (else any group, else
     * the cell nearest the boss), swapping in the next shot when only its colour does that;
     * without, the cell farthest from the boss that makes no group.
     */
    private static void fire(boolean nearBoss) throws Exception {
        Object[] aim = onGlThread(() -> bestAim(view(start).effectLayer.currentShot.elementType, nearBoss));
        Element next = onGlThread(() -> view(start).effectLayer.nextShot);
        if (nearBoss && (int) aim[1] < 900 && next != null && (int) onGlThread(() -> bestAim(next.elementType, true))[1] >= 900) {
            onGlThread(() -> {
                click(view(start).effectLayer.ui.footGroup);
                return null;
            });
            start.await("the next shot is swapped in", () -> ready(start) && view(start).effectLayer.currentShot.elementType == next.elementType);
            aim = onGlThread(() -> bestAim(next.elementType, true));
        }
        Vector2 target = (Vector2) aim[0];
        touch(start, target.x, target.y, true);
        Thread.sleep(120);
        touch(start, target.x, target.y, false);
        start.await("the shot lands", () -> ended(start) || ready(start) && boss().bossActor.getActions().size == 0);
    }

    /** The stage point to aim a shot of this colour at, and its score. */
    private static Object[] bestAim(ElementType colour, boolean nearBoss) {
        BossLevel board = boss();
        List<GridPoint2> area = board.elementGrid.getNeighborCells(board.bossActor.position);
        area.add(board.bossActor.position);
        Vector2 best = null;
        int bestScore = Integer.MIN_VALUE;
        for (GridPoint2 cell : board.elementGrid.findSpawnCells()) {
            Vector2 point = board.cellCenterToStage(cell.x, cell.y);
            view(start).effectLayer.aimAt(point.x, point.y);
            ElementPosition landing = board.levelState.primaryBooster.assistPoint.position;
            if (landing == null || landing.gridX != cell.x || landing.gridY != cell.y) {
                continue;
            }
            // a group of its colour clears, and so does a touched special bubble's area
            ArrayList<Element> group = new ArrayList<>();
            ArrayList<Element> cleared = new ArrayList<>();
            for (Element neighbour : board.elementGrid.getOccupiedNeighbors(cell)) {
                sameColour(board, neighbour, colour, group);
                if (BoardSearch.isStable(neighbour)) {
                    cleared.add(neighbour);
                    board.elementGrid.collectExplosionTargets(cleared, neighbour);
                }
            }
            if (group.size() >= 2) {
                cleared.addAll(group);
            }
            // and what then hangs free falls
            for (Element element : cleared) {
                board.levelState.setTile(element.posX, element.posY, null);
            }
            ArrayList<Element> falling = board.elementGrid.findFallingElements(new ArrayList<>());
            for (Element element : cleared) {
                board.levelState.setTile(element.posX, element.posY, element);
            }
            cleared.addAll(falling);
            boolean beside = area.contains(cell) && cleared.size() > 0;
            for (Element member : cleared) {
                beside |= area.contains(new GridPoint2(member.posX, member.posY));
            }
            if (colour == ElementType.getElementType("BOMB")) {
                beside = area.contains(cell);
                cleared.clear();
            }
            int distance = Math.abs(cell.x - board.bossActor.position.x) + Math.abs(cell.y - board.bossActor.position.y);
            int score = nearBoss ? (beside ? 1000 : cleared.size() > 0 ? 100 : 0) - distance
                    : (cleared.size() > 0 ? -1000 : 0) + distance;
            if (score > bestScore) {
                best = point;
                bestScore = score;
            }
        }
        return new Object[]{best, bestScore};
    }

    private static void sameColour(BossLevel board, Element element, ElementType colour, List<Element> group) {
        if (element.elementType == colour && !group.contains(element)) {
            group.add(element);
            for (Element neighbour : board.elementGrid.getNeighbors(element)) {
                sameColour(board, neighbour, colour, group);
            }
        }
    }
}
