package testsupport;

import app.screens.success.PenguinGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.fenvabex.bubblepenguin.DesktopLauncher;
import com.fenvabex.screens.LevelScreen;
import com.fenvabex.screens.MenuScreen;
import java.io.FileOutputStream;
import java.io.OutputStream;

import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import server.backend.BackendServer;

/** The game through its desktop start in a hidden window, on a stand-in server; one game per test JVM. */
public final class DesktopGame {
    public final PenguinGame game;
    public final Thread thread;

    /** Starts the game with these "_gameSetting" preferences, talking to the server. */
    public DesktopGame(BackendServer server, Properties setting) throws Exception {
        System.setProperty("server.url", "http://127.0.0.1:" + server.port());
        Path prefs = java.nio.file.Files.createTempDirectory("prefs");
        try (OutputStream out = new FileOutputStream(prefs.resolve("_gameSetting").toFile())) {
            setting.storeToXML(out, null);
        }
        game = DesktopLauncher.createGame();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setInitialVisible(false);
        config.setWindowedMode(540, 960);
        config.setPreferencesConfig(prefs.toString() + "/", com.badlogic.gdx.Files.FileType.Absolute);
        thread = new Thread(() -> new DesktopLauncher.DesktopApplication(game, config), "game");
        thread.setDaemon(true);
        thread.start();
    }

    /** Waits, up to a minute, until the code returns true on the GL thread. */
    public void await(String what, Callable<Boolean> code) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!Boolean.TRUE.equals(onGlThread(code))) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out: " + what);
            }
            Thread.sleep(200);
        }
    }

    /** From the menu's Play to the level map. */
    public void openTheMap() throws Exception {
        await("the menu", () -> game.getCurrScreen() instanceof MenuScreen);
        onGlThread(() -> {
            click(game.getCurrScreen().getStage().getRoot().findActor("play"));
            return null;
        });
        await("the level map", () -> game.getCurrScreen() instanceof LevelScreen);
    }

    /** The dialog of that type on the current screen's stage, or null. */
    public static Group dialog(DesktopGame start, Class<?> type) {
        for (Actor actor : start.game.getCurrScreen().getStage().getActors()) {
            if (type.isInstance(actor)) {
                return (Group) actor;
            }
        }
        return null;
    }

    /** Taps the actor as a player does: touch down and up on it. */
    public static void click(Actor actor) {
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setPointer(0);
            event.setStage(actor.getStage());
            event.setStageX(actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(1, 1)).x);
            event.setStageY(actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(1, 1)).y);
            actor.fire(event);
        }
    }

    public static <T> T onGlThread(Callable<T> code) throws Exception {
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
