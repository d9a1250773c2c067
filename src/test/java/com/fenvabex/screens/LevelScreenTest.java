/*
 * Starts with no lives, a life just lost and 1600 coins, opens the map, taps level 1 and presses
 * play on its goal dialog, which must offer lives instead. A real touch on the offer's buy button
 * must buy one life for 200 coins and close the offer. Play on the goal dialog still open below
 * then enters GameScreen and spends that life. The level shown is read from GameScreen's private
 * levelData field by reflection.
 */
package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.dialog;
import static testsupport.DesktopGame.onGlThread;

import app.core.PlayerStore;
import app.dialog2.BuyHeartDialog;
import app.dialog2.PassConditionDialog;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import java.util.Properties;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/**
 * The level map through the desktop start: Play, level 1's goal, with no lives a life bought for coins, that life
 * spent, level 1 played.
 */
public class LevelScreenTest {

    @Test
    public void playFromTheMenuOpensTheMapAndLevelOnesGoalWithNoLivesSellsALifeForCoinsAndStartsItForThatLife() throws Exception {
        BackendServer server = new BackendServer(0);
        server.start();
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        setting.setProperty("guide_level", "true");
        setting.setProperty("initLives", "true");
        setting.setProperty("lives", "0");
        // A loss time of now keeps any life from refilling during the test, so the only life comes
        // from the purchase.
        setting.setProperty("lastLostLifeTime", "" + System.currentTimeMillis());
        setting.setProperty("coins", "1600");
        DesktopGame start = new DesktopGame(server, setting);
        start.openTheMap();
        onGlThread(() -> {
            click(start.game.getCurrScreen().getStage().getRoot().findActor("level1"));
            return null;
        });
        start.await("level 1's goal", () -> dialog(start, PassConditionDialog.class) != null);
        onGlThread(() -> {
            click(dialog(start, PassConditionDialog.class).findActor("play"));
            return null;
        });

        // a tap on the "x 1" line's buy button, where the player sees it, buys a life for its 200 coins
        start.await("lives offered", () -> dialog(start, BuyHeartDialog.class) != null);
        BuyHeartDialog offer = (BuyHeartDialog) onGlThread(() -> dialog(start, BuyHeartDialog.class));
        // Waits for the content's actions to finish so the button's position is final before it is
        // measured.
        start.await("the lines in place", () -> !offer.content.hasActions());
        // The button's centre in stage coordinates is the point the touch aims at.
        Vector2 buy = onGlThread(() -> {
            Actor button = offer.findActor("buy");
            return button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
        });
        // hit with touchable-only set must land inside the offer, so the touch reaches the offer
        // and not an actor over it.
        start.await("the offer takes taps", () -> start.game.getCurrScreen().getStage().hit(buy.x, buy.y, true).isDescendantOf(offer));
        GoalTypesTest.touch(start, buy.x, buy.y, true);
        GoalTypesTest.touch(start, buy.x, buy.y, false);
        // The balance drops 1600 - 200 = 1400 as the life count goes from 0 to 1.
        start.await("a life bought for 200 coins",
                () -> PlayerStore.getInstance().getLives() == 1 && PlayerStore.getInstance().getCoins() == 1400);

        // Once the offer is gone, the goal dialog it was opened from is still on the stage.
        start.await("the offer gone", () -> dialog(start, BuyHeartDialog.class) == null);
        onGlThread(() -> {
            click(dialog(start, PassConditionDialog.class).findActor("play"));
            return null;
        });
        start.await("level 1 playing", () -> start.game.getCurrScreen() instanceof GameScreen);
        // Playing spends the bought life: 1 - 1 = 0.
        assertEquals(0, (int) onGlThread(() -> PlayerStore.getInstance().getLives()));
        // levelData is private, so it is read by reflection after setAccessible.
        java.lang.reflect.Field levelData = GameScreen.class.getDeclaredField("levelData");
        levelData.setAccessible(true);
        assertEquals(1, ((LevelDataDefinition) levelData.get(start.game.getCurrScreen())).getLevel());
        server.stop();
    }
}
