package com.fenvabex.bubblepenguin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.asset.GameAssets;
import app.dialog2.QuitGameDialog;
import audio.AudioBridge;
import app.screens.success.PenguinGame;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.fenvabex.frame.VScreen;
import com.fenvabex.screens.MenuScreen;
import com.google.gson.JsonObject;
import com.lorrolix.common.LorroLix;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import server.backend.BackendServer;

/** The game through its desktop start, on the stand-in server; one game per test JVM. */
public class DesktopStartTest {

    @Test
    public void aReturningPlayerGoesFromTheLogoToTheMenuWithTheServersConfigsAndBackAsksToQuit() throws Exception {
        BackendServer server = new BackendServer(0);
        JsonObject tutorialMode = new JsonObject();
        tutorialMode.addProperty("name", "tutorial_mode");
        tutorialMode.addProperty("value", "1");
        server.insert("RemoteConfig", tutorialMode);
        server.start();
        System.setProperty("server.url", "http://127.0.0.1:" + server.port());
        Path prefs = java.nio.file.Files.createTempDirectory("prefs");
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        try (OutputStream out = new FileOutputStream(prefs.resolve("_gameSetting").toFile())) {
            setting.storeToXML(out, null);
        }
        PenguinGame game = DesktopLauncher.createGame();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setInitialVisible(false);
        config.setWindowedMode(540, 960);
        config.setPreferencesConfig(prefs.toString() + "/", Files.FileType.Absolute);
        Thread thread = new Thread(() -> new Lwjgl3Application(game, config), "game");
        thread.setDaemon(true);
        thread.start();

        long end = System.currentTimeMillis() + 60000;
        while (!(onGlThread(game::getCurrScreen) instanceof MenuScreen)) {
            assertTrue("the menu is shown", System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
        try (InputStream in = new URL("http://127.0.0.1:" + server.port()
                + "/bubblepenguin/api.php/records/SocializeUser").openStream()) {
            String users = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue("the player is registered: " + users, users.contains("\"id\":1"));
        }

        while (!"1".equals(onGlThread(() -> LorroLix.remoteConfigService.getValue()))) {
            assertTrue("the remote configs fetched at the start are read back", System.currentTimeMillis() < end);
            Thread.sleep(200);
        }

        boolean quitAsked = onGlThread(() -> {
            Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
            VScreen menu = game.getCurrScreen();
            for (Actor actor : menu.getStage().getActors()) {
                if (actor instanceof QuitGameDialog) {
                    return true;
                }
            }
            return false;
        });
        assertTrue("BACK opens the quit dialog", quitAsked);

        Object assets = onGlThread(() -> GameAssets.getInstance().context);
        assertSame("the audio that quitting disposes first is the one the game plays through", assets, AudioBridge.manager);
        onGlThread(() -> {
            for (Actor actor : game.getCurrScreen().getStage().getActors()) {
                if (actor instanceof QuitGameDialog) {
                    ((Actor) ((QuitGameDialog) actor).view.result).fire(click(InputEvent.Type.touchDown));
                    ((Actor) ((QuitGameDialog) actor).view.result).fire(click(InputEvent.Type.touchUp));
                }
            }
            return null;
        });
        thread.join(30000);
        assertFalse("Quit closes the window", thread.isAlive());
        server.stop();
    }

    private static InputEvent click(InputEvent.Type type) {
        InputEvent event = new InputEvent();
        event.setType(type);
        event.setPointer(0);
        return event;
    }

    private static <T> T onGlThread(Callable<T> code) throws Exception {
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
