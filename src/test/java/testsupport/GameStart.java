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

    /** The body of a GET on the stand-in server's api path, e.g. "records/SocializeUser/1"; null for a 404. */
    public String get(String path) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
                "http://127.0.0.1:" + server.port() + "/bubblepenguin/api.php/" + path).openConnection();
        if (connection.getResponseCode() == 404) {
            return null;
        }
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The first actor of that class on the current screen's stage, or null. */
    public <T> T find(Class<T> type) throws Exception {
        return onGlThread(() -> actorOf(type));
    }

    /** As find, on the GL thread. */
    public <T> T actorOf(Class<T> type) {
        for (Actor actor : game.getCurrScreen().getStage().getActors()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        return null;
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

    /** Types the text into the desktop start's text prompt once it shows, and confirms it. */
    public static void answerPrompt(String text) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                if (window.isShowing() && window instanceof javax.swing.JDialog) {
                    java.awt.EventQueue.invokeAndWait(() -> {
                        ((javax.swing.JTextField) find(window, javax.swing.JTextField.class)).setText(text);
                        ((javax.swing.JButton) find(window, javax.swing.JButton.class)).doClick();
                    });
                    return;
                }
            }
            assertTrue("a text prompt shows", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    private static java.awt.Component find(java.awt.Container container, Class<?> type) {
        for (java.awt.Component child : container.getComponents()) {
            java.awt.Component found = type.isInstance(child) ? child
                    : child instanceof java.awt.Container ? find((java.awt.Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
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
