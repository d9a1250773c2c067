package com.fenvabex.screens;

import static com.fenvabex.screens.GoalTypesTest.open;
import static com.fenvabex.screens.GoalTypesTest.atTheMenu;
import static com.fenvabex.screens.GoalTypesTest.ready;
import static com.fenvabex.screens.GoalTypesTest.touch;
import static com.fenvabex.screens.GoalTypesTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.onGlThread;

import app.boss.BossLevel;
import app.context.Element;
import app.core.PlayerStore;
import app.guide.ActorSelector;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.fenvabex.match3.core.entity.EleState;
import com.fenvabex.match3.core.enums.ElementType;
import game.board.FindPathView;
import java.util.ArrayList;
import java.util.Properties;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/**
 * Level 4 (findPath) and level 10 (wheel) played by aimed shots to their wins: the chick's way blocked and then
 * found; the wheel turned by a shot, a bomb's blast beside it sparing the boss, and won once the bubbles around
 * the boss are gone.
 */
public class PathWheelTest {

    @Test
    public void thePathAndTheWheelArePlayedToTheirWins() throws Exception {
        BackendServer server = new BackendServer(0);
        Properties setting = new Properties();
        setting.setProperty("passLevel", "3");
        DesktopGame start = atTheMenu(server, setting);

        // Level 4: the cage sits atop the open channel at the right; two bubbles close its foot.
        open(start, 4);
        // the first level played shows the swap guide: the tap brings up the C bubble
        tapSwap(start);
        start.await("the swap guide ends with the C bubble to shoot", () -> ActorSelector.getInstance().find("game") == null
                && ready(start) && view(start).effectLayer.currentShot.elementType == ElementType.eleC);
        FindPathView path = onGlThread(() -> (FindPathView) view(start).screen);
        assertEquals(new GridPoint2(9, 0), path.target.point);
        ArrayList<EleState> blocked = onGlThread(() -> path.findPath(5, 12));
        EleState last = blocked.get(blocked.size() - 1);
        assertEquals("blocked, the walk stops below the channel", "9,12", last.posX + "," + last.posY);
        assertTrue("blocked, with no cell nearer the cage there is no walk", onGlThread(() -> path.findPath(9, 12)).isEmpty());
        shootAt(start, onGlThread(() -> path.cellCenterToStage(9, 11)));
        start.await("level 4 is won", () -> start.game.getCurrScreen() instanceof SuccessScreen);
        assertEquals(path.target.point, path.elementActor.position);
        assertEquals(4, (int) onGlThread(() -> PlayerStore.getInstance().getPassLevel()));
        assertNotNull(onGlThread(() -> PlayerStore.getInstance().gameData.getString("4", null)));

        // Level 10: a shot beside the wheel's bomb turns the wheel and fires the bomb, whose blast spares the boss;
        // the ring around the boss cleared, the boss falls.
        // an earlier win of level 10 that scored more stays its record
        onGlThread(() -> {
            PlayerStore.getInstance().gameData.putString("10", "999999|3", true);
            return null;
        });
        open(start, 10);
        BossLevel wheel = onGlThread(() -> (BossLevel) view(start).screen);
        Element boss = wheel.boss;
        assertEquals(0f, wheel.boardView.getRotation(), 0f);
        tapSwap(start);
        start.await("the B bubble to shoot", () -> ready(start) && view(start).effectLayer.currentShot.elementType == ElementType.eleB);
        shootAt(start, onGlThread(() -> wheel.cellCenterToStage(7, 5)));
        // struck right of the boss from below, the wheel turns clockwise
        start.await("the shot lands and the wheel turns", () -> ready(start) && !wheel.rotating && wheel.boardView.getRotation() < 0f);
        assertEquals(null, onGlThread(() -> wheel.levelState.getTile(7, 4)));
        assertEquals(boss, onGlThread(() -> wheel.levelState.getTile(5, 4)));
        Element ring = onGlThread(() -> wheel.levelState.getTile(4, 5));
        shootAt(start, onGlThread(() -> ring.localToStageCoordinates(new Vector2(ring.getWidth() / 2, ring.getHeight() / 2))));
        start.await("level 10 is won", () -> start.game.getCurrScreen() instanceof SuccessScreen);
        assertEquals(10, (int) onGlThread(() -> PlayerStore.getInstance().getPassLevel()));
        assertEquals("999999|3", onGlThread(() -> PlayerStore.getInstance().gameData.getString("10", null)));
        server.stop();
    }

    /** Taps the shooter's swap button: the current and the next bubble change places. */
    private static void tapSwap(DesktopGame start) throws Exception {
        Vector2 swap = onGlThread(() -> view(start).effectLayer.ui.footGroup.localToStageCoordinates(new Vector2(20, 20)));
        touch(start, swap.x, swap.y, true);
        touch(start, swap.x, swap.y, false);
    }

    /** Aims from the shooter at the stage point and fires, as a player's drag and release does. */
    private static void shootAt(DesktopGame start, Vector2 at) throws Exception {
        touch(start, at.x, at.y, true);
        Thread.sleep(120);
        touch(start, at.x, at.y, false);
    }
}
