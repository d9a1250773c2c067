/*
 * Starts a player who has passed level 15, holding 2 lives and having lost a life 40 minutes
 * earlier, and opens the level map. It checks, in order: that passed levels and the next one take
 * taps while later ones are locked, that lives refill to 4, and which dialog a tap on level 16
 * shows first. It then checks that with no lives the goal dialog's play opens BuyHeartDialog while
 * LevelScreen stays current. The stage and dialog helpers search only the current screen's
 * top-level stage actors.
 */
package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.onGlThread;

import app.core.PlayerStore;
import app.core.WinStreakManager;
import app.dialog2.BuyHeartDialog;
import app.dialog2.PassConditionDialog;
import app.dialog2.WinStreakDialog;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import java.util.Properties;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/** What the level map rests on, for a player who has passed level 15. */
public class LevelMapRulesTest {
    private static final long MINUTE = 60_000L;

    @Test
    public void levelStatesLivesAndTheWeekendWinStreak() throws Exception {
        BackendServer server = new BackendServer(0);
        server.start();
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        setting.setProperty("passLevel", "15");
        setting.setProperty("initLives", "true");
        setting.setProperty("lastShowVipDialogTime", "" + System.currentTimeMillis());
        setting.setProperty("lives", "2");
        setting.setProperty("lastLostLifeTime", "" + (System.currentTimeMillis() - 40 * MINUTE));
        DesktopGame start = new DesktopGame(server, setting);
        start.openTheMap();

        // passed levels and the next one take taps, later ones are locked
        onGlThread(() -> {
            Group root = stage(start).getRoot();
            // Taps are recognised by listeners, so level15 must have at least one and level17
            // none. Level16, the next level, is marked by its visible light.
            assertTrue(root.findActor("level15").getListeners().size > 0);
            assertTrue(((Group) root.findActor("level16")).findActor("light").isVisible());
            assertEquals(0, root.findActor("level17").getListeners().size);
            return null;
        });
        // a life comes back every 15 minutes: 40 minutes give two
        start.await("lives refilled", () -> PlayerStore.getInstance().getLives() == 4);

        // on a weekend the first level opened shows the win streak first, once
        onGlThread(() -> {
            click(stage(start).getRoot().findActor("level16"));
            return null;
        });
        // Both checks run after the click, and together they decide which dialog the wait expects.
        boolean weekend = WinStreakManager.isStreakUnlocked() && WinStreakManager.isWeekend();
        start.await("the first dialog", () -> dialog(start, weekend ? WinStreakDialog.class : PassConditionDialog.class) != null);
        if (weekend) {
            // The flag defaults to true when absent, so this passes only once the streak dialog
            // has recorded that it was shown.
            assertFalse(WinStreakManager.getInstance().settings.getBoolean("firstTimeOpenWinStreak", true));
        }

        // with no lives left, Play offers lives instead of the level
        onGlThread(() -> {
            // Removes the topmost stage actor, the dialog just shown. level16's stage is the
            // current screen's stage.
            stage(start).getRoot().findActor("level16").getStage().getActors().peek().remove();
            // The loss time is reset to now before lives are set to 0, so no refill puts a life
            // back before the tap.
            PlayerStore.getInstance().settings.putLong(true, "lastLostLifeTime", System.currentTimeMillis());
            PlayerStore.getInstance().settings.putInt("lives", 0, true);
            click(stage(start).getRoot().findActor("level16"));
            return null;
        });
        start.await("the goal", () -> dialog(start, PassConditionDialog.class) != null);
        onGlThread(() -> {
            click(dialog(start, PassConditionDialog.class).findActor("play"));
            return null;
        });
        start.await("lives offered", () -> dialog(start, BuyHeartDialog.class) != null);
        // Still LevelScreen here shows that play did not start the level without a life.
        assertTrue(onGlThread(() -> start.game.getCurrScreen() instanceof LevelScreen));
        server.stop();
    }

    private static Stage stage(DesktopGame start) {
        return start.game.getCurrScreen().getStage();
    }

    private static Group dialog(DesktopGame start, Class<?> type) {
        // Returns the first top-level actor of the given type or null; a dialog nested inside
        // another group is not found.
        for (Actor actor : stage(start).getActors()) {
            if (type.isInstance(actor)) {
                return (Group) actor;
            }
        }
        return null;
    }
}
