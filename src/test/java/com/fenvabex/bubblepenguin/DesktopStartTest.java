/*
 * Starts the full game through DesktopGame against a BackendServer whose RemoteConfig table holds
 * tutorial_mode = 1, and follows a returning player to the menu. It checks over HTTP that the
 * server registered the player and that the remote value was read back. Then BACK must open the
 * QuitGameDialog, the audio manager must be the game's asset context, and quitting must end the
 * game thread.
 */
package com.fenvabex.bubblepenguin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.onGlThread;

import app.asset.GameAssets;
import app.dialog2.QuitGameDialog;
import audio.AudioBridge;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.screens.MenuScreen;
import com.google.gson.JsonObject;
import com.lorrolix.common.LorroLix;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/** The game through its desktop start, on the stand-in server; one game per test JVM. */
public class DesktopStartTest {

    @Test
    public void aReturningPlayerGoesFromTheLogoToTheMenuWithTheServersConfigsAndBackAsksToQuit() throws Exception {
        // Port 0 is passed; the port actually used is read back with server.port().
        BackendServer server = new BackendServer(0);
        JsonObject tutorialMode = new JsonObject();
        tutorialMode.addProperty("name", "tutorial_mode");
        tutorialMode.addProperty("value", "1");
        // The row is inserted before start so it is already there when the game fetches its remote
        // configs.
        server.insert("RemoteConfig", tutorialMode);
        server.start();
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        DesktopGame start = new DesktopGame(server, setting);

        start.await("the menu is shown", () -> start.game.getCurrScreen() instanceof MenuScreen);
        try (InputStream in = new URL("http://127.0.0.1:" + server.port()
                + "/bubblepenguin/api.php/records/SocializeUser").openStream()) {
            String users = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // A plain text match on the JSON: the first registered user has id 1.
            assertTrue("the player is registered: " + users, users.contains("\"id\":1"));
        }
        start.await("the remote configs fetched at the start are read back",
                () -> "1".equals(LorroLix.remoteConfigService.getValue()));

        QuitGameDialog quit = onGlThread(() -> {
            // The key goes straight to the current input processor on the GL thread; the stage is
            // then scanned for the dialog, with null if none opened.
            Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
            for (Actor actor : start.game.getCurrScreen().getStage().getActors()) {
                if (actor instanceof QuitGameDialog) {
                    return (QuitGameDialog) actor;
                }
            }
            return null;
        });
        assertTrue("BACK opens the quit dialog", quit != null);

        // Read on the GL thread, then compared by identity with the manager AudioBridge holds.
        Object assets = onGlThread(() -> GameAssets.getInstance().context);
        assertSame("the audio that quitting disposes first is the one the game plays through", assets, AudioBridge.manager);
        onGlThread(() -> {
            click((Actor) quit.view.result);
            return null;
        });
        // Waits up to 30 seconds for the game thread to end; if it is still alive afterwards, the
        // next assert fails.
        start.thread.join(30000);
        assertFalse("Quit closes the window", start.thread.isAlive());
        server.stop();
    }
}
