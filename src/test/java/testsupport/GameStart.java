package testsupport;

import static org.junit.Assert.assertTrue;

import app.screens.success.PenguinGame;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.fenvabex.bubblepenguin.DesktopLauncher;
import com.fenvabex.frame.VScreen;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import server.backend.BackendServer;

/** The game through its desktop start on a stand-in server seeded from stubs/server/seed.json; one per test JVM. */
public final class GameStart {
    public final BackendServer server;
    public final PenguinGame game;

    /** Starts the server and the game with the given saved settings and waits for the screen class. */
    public GameStart(Properties setting, Class<? extends VScreen> until) throws Exception {
        server = new BackendServer(0);
        server.seed(java.nio.file.Paths.get("../stubs/server/seed.json"));
        server.start();
        System.setProperty("server.url", "http://127.0.0.1:" + server.port());
        Path prefs = java.nio.file.Files.createTempDirectory("prefs");
        try (OutputStream out = new FileOutputStream(prefs.resolve("_gameSetting").toFile())) {
            setting.storeToXML(out, null);
        }
        game = DesktopLauncher.createGame();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setInitialVisible(false);
        config.setWindowedMode(540, 960);
        config.setPreferencesConfig(prefs + "/", Files.FileType.Absolute);
        Thread thread = new Thread(() -> new DesktopLauncher.DesktopApplication(game, config), "game");
        thread.setDaemon(true);
        thread.start();
        waitFor("the screen " + until.getSimpleName(), () -> until.isInstance(game.getCurrScreen()));
    }

    /** Polls the condition on the GL thread for up to a minute. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!onGlThread(condition)) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
    }

    /** A tap on the actor: touch down and up through its listeners. */
    public static void click(Actor actor) {
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setPointer(0);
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
