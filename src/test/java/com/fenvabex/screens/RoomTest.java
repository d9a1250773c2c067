package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import app.core.PlayerStore;
import app.sorting.EventBus;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.fenvabex.buildroom.ui.BuildRoomPanel;
import room.BuildPopup;

import app.screens.success.PenguinGame;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.fenvabex.bubblepenguin.DesktopLauncher;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import navigation.MapNavigator;
import org.junit.Test;
import server.backend.BackendServer;

/** A room through the desktop start, on the stand-in server; one game per test JVM. */
public class RoomTest {

    @Test
    public void aRoomBuildsAnItemWithStarsThatStandsWhenTheRoomOpensAgain() throws Exception {
        BackendServer server = new BackendServer(0);
        server.start();
        System.setProperty("server.url", "http://127.0.0.1:" + server.port());
        Path prefs = java.nio.file.Files.createTempDirectory("prefs");
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        setting.setProperty("passLevel", "5");
        setting.setProperty("stars", "10");
        setting.setProperty("guide_level", "true");
        try (OutputStream out = new FileOutputStream(prefs.resolve("_gameSetting").toFile())) {
            setting.storeToXML(out, null);
        }
        PenguinGame game = DesktopLauncher.createGame();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setInitialVisible(Boolean.getBoolean("visible"));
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
        BuildRoomPanel room = openRoom(game, end);
        onGlThread(() -> {
            click(room.findActor("build_1"));
            click(((Group) room.findActor("buildInfo_1")).findActor("buildInfoBg"));
            return null;
        });
        BuildPopup popup = null;
        while (popup == null) {
            assertTrue("building asks for the variant", System.currentTimeMillis() < end);
            Thread.sleep(200);
            popup = onGlThread(() -> {
                for (Actor actor : game.getCurrScreen().getStage().getActors()) {
                    if (actor instanceof BuildPopup) {
                        return (BuildPopup) actor;
                    }
                }
                return null;
            });
        }
        Actor confirm = popup.findActor("confirm");
        onGlThread(() -> {
            click(confirm);
            return null;
        });
        while (onGlThread(() -> EventBus.getInstance().getState("roomA").lives) == 0) {
            assertTrue("the item is built", System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
        assertEquals("its star is paid", 9, (int) onGlThread(() -> PlayerStore.getInstance().getStars()));
        String rooms = "";
        while (!rooms.contains("\"historySteps\":\"1:0:")) {
            assertTrue("the server holds the room: " + rooms, System.currentTimeMillis() < end);
            Thread.sleep(200);
            try (InputStream in = new URL("http://127.0.0.1:" + server.port()
                    + "/bubblepenguin/api.php/records/BuildRoom").openStream()) {
                rooms = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }

        BuildRoomPanel again = openRoom(game, end);
        assertNotSame(room, again);
        assertNotNull("the built item stands in the room opened again", onGlThread(() -> again.findActor("1")));
        assertNotNull("the next item waits to be built", onGlThread(() -> again.findActor("build_2")));
        Thread.sleep(Long.getLong("hold", 0));
    }

    /** Goes to the room being built and waits until it takes touches; returns its panel. */
    private static BuildRoomPanel openRoom(PenguinGame game, long end) throws Exception {
        onGlThread(() -> {
            MapNavigator.navigate(null);
            return null;
        });
        while (true) {
            assertTrue("the room is shown", System.currentTimeMillis() < end);
            Thread.sleep(200);
            BuildRoomPanel room = onGlThread(() -> {
                if (!(game.getCurrScreen() instanceof RoomAScreen)) {
                    return null;
                }
                Group content = game.getCurrScreen().getStage().getRoot().findActor("contentGroup");
                Actor panel = content.getChildren().isEmpty() ? null : content.getChild(0);
                return panel instanceof BuildRoomPanel && ((BuildRoomPanel) panel).touchEnabled ? (BuildRoomPanel) panel : null;
            });
            if (room != null) {
                return room;
            }
        }
    }

    private static void click(Actor actor) {
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            Vector2 at = actor.localToStageCoordinates(new Vector2(1, 1));
            event.setStageX(at.x);
            event.setStageY(at.y);
            actor.fire(event);
        }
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
