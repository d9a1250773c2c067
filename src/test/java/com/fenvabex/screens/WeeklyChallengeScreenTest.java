package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.PlayerStore;
import app.core.WeeklyRewardManager;
import app.dialog2.NeedMoreTicketsDialog;
import app.dialog2.WeeklyChallengeLevelUpDialog;
import app.screens.success.PenguinGame;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.fenvabex.bubblepenguin.DesktopLauncher;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import server.backend.BackendServer;

/** The weekly challenge through the desktop start: tickets, a win's happy value, the tier's level-up. */
public class WeeklyChallengeScreenTest {
    private PenguinGame game;

    @Test
    public void aWinsHappyValueCrossingTheTierThresholdLevelsUpAndPaysTheTiersGoldAndNormalRewards() throws Exception {
        BackendServer server = new BackendServer(0);
        server.start();
        System.setProperty("server.url", "http://127.0.0.1:" + server.port());
        Path prefs = java.nio.file.Files.createTempDirectory("prefs");
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        setting.setProperty("passLevel", "30");
        try (OutputStream out = new FileOutputStream(prefs.resolve("_gameSetting").toFile())) {
            setting.storeToXML(out, null);
        }
        game = DesktopLauncher.createGame();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setInitialVisible(false);
        config.setWindowedMode(540, 960);
        config.setPreferencesConfig(prefs + "/", Files.FileType.Absolute);
        Thread thread = new Thread(() -> new Lwjgl3Application(game, config), "game");
        thread.setDaemon(true);
        thread.start();
        await("the menu", () -> game.getCurrScreen() instanceof MenuScreen);
        on(() -> {
            game.goScreen(WeeklyChallengeScreen.class, new HashMap<>());
            return null;
        });
        await("the weekly challenge", () -> game.getCurrScreen() instanceof WeeklyChallengeScreen
                && actor("play") != null);
        if (!WeeklyRewardManager.isWeeklyChallengeDay()) {
            assertTrue("closed at the weekend", on(() -> actor("notOpenGroup").isVisible()));
            return;
        }
        on(() -> click(actor("play")));
        await("no ticket: the tickets dialog", () -> dialog(NeedMoreTicketsDialog.class) != null);

        on(() -> {
            // as a won weekly level leaves it for the screen
            WeeklyRewardManager.getInstance().settings.putInteger("weeklyChallengeWillAddHappyValue", 35, true);
            WeeklyRewardManager.getInstance().settings.putBoolean("weeklyChallengeIsGold", true, true);
            game.goScreen(WeeklyChallengeScreen.class, new HashMap<>());
            return null;
        });
        await("the level-up", () -> dialog(WeeklyChallengeLevelUpDialog.class) != null
                && ((WeeklyChallengeLevelUpDialog) dialog(WeeklyChallengeLevelUpDialog.class)).view.actionButton.isVisible());
        await("tier 1's gold 200 and normal 100 coins", () -> PlayerStore.getInstance().getCoins() == 300);
        on(() -> click(((WeeklyChallengeLevelUpDialog) dialog(WeeklyChallengeLevelUpDialog.class)).view.actionButton));
        await("the dialog closed", () -> dialog(WeeklyChallengeLevelUpDialog.class) == null);
        assertEquals(1, (int) on(() -> WeeklyRewardManager.getInstance().getChallengeLevel()));
        assertEquals("the gold tier keeps its own rewards", 1, WeeklyRewardManager.getInstance().goldRewards.get(0).rewards.size());
        assertEquals("the rest of the happy value stays", 5,
                (int) on(() -> WeeklyRewardManager.getInstance().settings.getInteger("weeklyChallengeHappyValue")));
        assertEquals("5/50", on(() -> ((com.badlogic.gdx.scenes.scene2d.ui.Label) actor("progressLabel")).getText().toString()));
        server.stop();
    }

    private Actor actor(String name) {
        return game.getCurrScreen().getStage().getRoot().findActor(name);
    }

    private Actor dialog(Class<?> type) {
        for (Actor actor : game.getCurrScreen().getStage().getActors()) {
            if (type.isInstance(actor)) {
                return actor;
            }
        }
        return null;
    }

    private static Object click(Actor actor) {
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            Vector2 at = actor.localToStageCoordinates(new Vector2(1, 1));
            event.setStageX(at.x);
            event.setStageY(at.y);
            actor.fire(event);
        }
        return null;
    }

    private void await(String what, Callable<Boolean> code) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!Boolean.TRUE.equals(on(code))) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
    }

    private static <T> T on(Callable<T> code) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        while (Gdx.app == null) {
            Thread.sleep(50);
        }
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(code.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(30, TimeUnit.SECONDS);
    }
}
