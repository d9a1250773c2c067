package testsupport;

import app.screens.success.PenguinGame;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.fenvabex.bubblepenguin.DesktopLauncher;
import com.fenvabex.screens.MenuScreen;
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
import server.backend.BackendServer;

/** The game through its desktop start on the stand-in server, up to the menu; one game per test JVM. */
public final class GameRun {
    public static BackendServer server;
    public static PenguinGame game;

    private GameRun() {
    }

    /** Starts the server and the game with these saved settings of a returning player. */
    public static void start(Properties setting) throws Exception {
        server = new BackendServer(0);
        server.start();
        System.setProperty("server.url", "http://127.0.0.1:" + server.port());
        Path prefs = java.nio.file.Files.createTempDirectory("prefs");
        setting.setProperty("firstPlay", "false");
        try (OutputStream out = new FileOutputStream(prefs.resolve("_gameSetting").toFile())) {
            setting.storeToXML(out, null);
        }
        game = DesktopLauncher.createGame();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setInitialVisible(Boolean.getBoolean("try.visible"));
        config.setWindowedMode(540, 960);
        config.setPreferencesConfig(prefs.toString() + "/", Files.FileType.Absolute);
        Thread thread = new Thread(() -> new Lwjgl3Application(game, config), "game");
        thread.setDaemon(true);
        thread.start();
        await("the menu is shown", () -> game.getCurrScreen() instanceof MenuScreen);
    }

    /** Waits up to 60 s until the condition, checked on the GL thread, holds. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!gl(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(what);
            }
            Thread.sleep(100);
        }
    }

    /** The player's record on the server. */
    public static String serverUsers() throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port()
                + "/bubblepenguin/api.php/records/SocializeUser").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A tap on the actor, as scene2d hands it to its listeners. */
    public static void click(Actor actor) {
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setPointer(0);
            actor.fire(event);
        }
    }

    public static <T> T gl(Callable<T> code) throws Exception {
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
