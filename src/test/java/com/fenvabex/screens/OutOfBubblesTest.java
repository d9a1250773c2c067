/*
 * Plays level 2 on the desktop game until its shots run out, then works the out-of-bubbles dialog.
 * The 300 offer opens the coin shop inside the dialog; the test checks that the shop lies on the
 * stage and closes it. The 200 offer is then bought. Every scene2d read or click goes through
 * onGlThread, while the test thread polls conditions with await.
 */
package com.fenvabex.screens;

import static com.fenvabex.screens.GoalTypesTest.atTheMenu;
import static com.fenvabex.screens.GoalTypesTest.open;
import static com.fenvabex.screens.GoalTypesTest.ready;
import static com.fenvabex.screens.GoalTypesTest.touch;
import static com.fenvabex.screens.GoalTypesTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.dialog;
import static testsupport.DesktopGame.onGlThread;

import app.core.PlayerStore;
import app.dialog2.BuyCoinDialog;
import app.dialog2.NeedMoreBubbleDialog;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import java.util.Properties;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/** Level 2 out of moves: the coin shop opened from "Out of bubbles" and closed, then 3 bubbles bought. */
public class OutOfBubblesTest {

    @Test
    public void outOfBubblesSellsBubblesForCoins() throws Exception {
        BackendServer server = new BackendServer(0);
        Properties setting = new Properties();
        setting.setProperty("passLevel", "20");
        // 250 is the balance the last assertion counts from: 250 less the 200 offer leaves 50.
        setting.setProperty("coins", "250");
        DesktopGame start = atTheMenu(server, setting);
        open(start, 2);
        onGlThread(() -> {
            // With a single shot left, the first shot that fires uses up the level's moves and
            // brings up NeedMoreBubbleDialog.
            view(start).effectLayer.setCountText(1);
            return null;
        });
        // A touch whose aim meets no bubble fires nothing: aim across the board until the shot goes.
        for (int x = 60; x < 720 && onGlThread(() -> dialog(start, NeedMoreBubbleDialog.class)) == null; x += 97) {
            touch(start, x, 900, true);
            Thread.sleep(120);
            touch(start, x, 900, false);
            // A shot that fired ends in the dialog rather than in the ready state, so either
            // condition ends the wait.
            start.await("the shot lands", () -> ready(start) || dialog(start, NeedMoreBubbleDialog.class) != null);
        }
        // This fails the test if none of the seven aims fired a shot.
        start.await("out of bubbles", () -> dialog(start, NeedMoreBubbleDialog.class) != null);
        Group needMore = onGlThread(() -> dialog(start, NeedMoreBubbleDialog.class));

        // 300 with 250 coins: the coin shop opens inside the dialog, whole on the stage.
        onGlThread(() -> {
            click(needMore.findActor("add5Btn"));
            return null;
        });
        // The shop is looked for among the dialog's own children. It is null if the click opened
        // nothing there.
        BuyCoinDialog shop = onGlThread(() -> {
            for (Actor child : needMore.getChildren()) {
                if (child instanceof BuyCoinDialog) {
                    return (BuyCoinDialog) child;
                }
            }
            return null;
        });
        Actor close = shop.findActor("close");
        onGlThread(() -> {
            Stage stage = shop.getStage();
            // A zero vector maps to the button's bottom-left corner in stage coordinates. Adding
            // its width and height gives the opposite corner, so both corners are checked against
            // the stage size.
            Vector2 corner = close.localToStageCoordinates(new Vector2());
            assertTrue("the shop's close lies inside the stage", corner.x >= 0 && corner.y >= 0
                    && corner.x + close.getWidth() <= stage.getWidth() && corner.y + close.getHeight() <= stage.getHeight());
            click(close);
            return null;
        });
        // Comparing with == requires the same dialog instance to remain, not a new one.
        start.await("the shop closes back to out of bubbles", () -> shop.getParent() == null
                && dialog(start, NeedMoreBubbleDialog.class) == needMore);

        // 200 with 250 coins: the price is spent, 3 bubbles come and the level goes on.
        onGlThread(() -> {
            click(needMore.findActor("add3Btn"));
            return null;
        });
        start.await("the level goes on", () -> dialog(start, NeedMoreBubbleDialog.class) == null && ready(start));
        // The count was used up to 0, so the purchase alone makes it 3.
        assertEquals(3, (int) onGlThread(() -> view(start).effectLayer.getCount()));
        // Closing the shop charged nothing, so only the 200 offer is subtracted: 250 - 200 = 50.
        assertEquals(50, (int) onGlThread(() -> PlayerStore.getInstance().getCoins()));
        server.stop();
    }
}
