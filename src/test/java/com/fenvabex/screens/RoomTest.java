package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.config.GameConfig;
import app.core.PlayerStore;
import app.dialog2.NeedMoreStarsDialog;
import app.dialog2.RoomLongPressListener;
import app.dialog2.SelectRoomDialog;
import app.model.GameState;
import app.model.Node;
import app.room.ui.PanelHost;
import app.screens.success.PenguinGame;
import app.sorting.EventBus;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.fenvabex.bubblepenguin.DesktopLauncher;
import com.fenvabex.buildroom.ui.BuildRoomPanel;
import com.fenvabex.buildroom.ui.BuildStepPlayer;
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
import navigation.MapNavigator;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import room.BuildPopup;
import server.backend.BackendServer;

/** The rooms through the desktop start, on the stand-in server; one game for the class, tests in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoomTest {
    private static BackendServer server;
    private static PenguinGame game;

    @BeforeClass
    public static void start() throws Exception {
        server = new BackendServer(0);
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
        game = DesktopLauncher.createGame();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setInitialVisible(Boolean.getBoolean("visible"));
        config.setWindowedMode(540, 960);
        config.setPreferencesConfig(prefs.toString() + "/", Files.FileType.Absolute);
        Thread thread = new Thread(() -> new Lwjgl3Application(game, config), "game");
        thread.setDaemon(true);
        thread.start();
        await("the menu is shown", () -> game.getCurrScreen() instanceof MenuScreen);
    }

    @Test
    public void aRoomBuildsAnItemWithStarsThatStandsWhenTheRoomOpensAgain() throws Exception {
        BuildRoomPanel room = openRoom(RoomAScreen.class);
        onGlThread(() -> {
            click(room.findActor("build_1"));
            click(((Group) room.findActor("buildInfo_1")).findActor("buildInfoBg"));
            return null;
        });
        await("building asks for the variant", () -> dialog(BuildPopup.class) != null);
        onGlThread(() -> {
            click(dialog(BuildPopup.class).findActor("confirm"));
            return null;
        });
        await("the item is built", () -> EventBus.getInstance().getState("roomA").lives == 1);
        assertEquals("its star is paid", 9, (int) onGlThread(() -> PlayerStore.getInstance().getStars()));
        await("the server holds the room", () -> {
            try (InputStream in = new URL("http://127.0.0.1:" + server.port()
                    + "/bubblepenguin/api.php/records/BuildRoom").openStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"historySteps\":\"1:0:");
            }
        });

        BuildRoomPanel again = openRoom(RoomAScreen.class);
        assertNotSame(room, again);
        assertNotNull("the built item stands in the room opened again", onGlThread(() -> again.findActor("1")));
        assertNotNull("the next item waits to be built", onGlThread(() -> again.findActor("build_2")));
    }

    @Test
    public void buildingWithTooFewStarsAsksForMoreAndBuildsNothing() throws Exception {
        onGlThread(() -> {
            PlayerStore.getInstance().settings.putInt("stars", 0, true);
            return null;
        });
        BuildRoomPanel room = openRoom(RoomAScreen.class);
        onGlThread(() -> {
            click(room.findActor("build_2"));
            click(((Group) room.findActor("buildInfo_2")).findActor("buildInfoBg"));
            return null;
        });
        assertNotNull("the player is asked for more stars", onGlThread(() -> dialog(NeedMoreStarsDialog.class)));
        assertEquals(1, (int) onGlThread(() -> EventBus.getInstance().getState("roomA").lives));
        assertNotNull("the junk stays", onGlThread(() -> room.findActor("roomA_junk")));
        onGlThread(() -> {
            PlayerStore.getInstance().settings.putInt("stars", 10, true);
            return null;
        });
    }

    @Test
    public void longPressingARoomInTheHouseReplaysItsBuildSteps() throws Exception {
        openRoom(RoomAScreen.class);
        GameConfig.debugMode = true;
        onGlThread(() -> {
            click(game.getCurrScreen().getStage().getRoot().findActor("house"));
            for (EventListener listener : roomButton(dialog(SelectRoomDialog.class), "roomB").getListeners()) {
                if (listener instanceof RoomLongPressListener) {
                    ((RoomLongPressListener) listener).longPress(null, 0, 0);
                }
            }
            return null;
        });
        GameConfig.debugMode = false;
        await("the steps of the room are replayed", () -> {
            Actor content = game.getCurrScreen().getStage().getRoot().findActor("contentGroup");
            return game.getCurrScreen() instanceof ShowBuildStepsScreen
                    && ((Group) content).getChild(0) instanceof BuildStepPlayer
                    && ((BuildStepPlayer) ((Group) content).getChild(0)).findActor("3") != null;
        });
    }

    @Test
    public void theHouseLocksEachRoomUntilTheOneBeforeIsFinishedAndOpensThePickedOne() throws Exception {
        openRoom(RoomAScreen.class);
        assertTrue("the room after the one being built is locked", onGlThread(() -> {
            click(game.getCurrScreen().getStage().getRoot().findActor("house"));
            return roomButton(dialog(SelectRoomDialog.class), "roomB").visible;
        }));

        onGlThread(() -> {
            EventBus bus = EventBus.getInstance();
            for (GameState state = bus.getState("roomA"); state.selectedItem != null; state = bus.getState("roomA")) {
                Node node = new Node();
                node.item = state.selectedItem;
                node.x = node.item.itemId;
                bus.addNode(node);
            }
            return null;
        });
        openRoom(RoomBScreen.class);
        onGlThread(() -> {
            click(game.getCurrScreen().getStage().getRoot().findActor("house"));
            SelectRoomDialog house = dialog(SelectRoomDialog.class);
            assertFalse("a finished room unlocks the next", roomButton(house, "roomB").visible);
            assertTrue(roomButton(house, "roomC").visible);
            click(roomButton(house, "roomA"));
            return null;
        });
        await("the room picked opens", () -> game.getCurrScreen() instanceof RoomAScreen);
    }

    /** Goes to the room being built, which must be of this class, and waits until it takes touches. */
    private static BuildRoomPanel openRoom(Class<?> screen) throws Exception {
        onGlThread(() -> {
            MapNavigator.navigate(null);
            return null;
        });
        BuildRoomPanel[] room = new BuildRoomPanel[1];
        await("the room is shown", () -> {
            Group content = game.getCurrScreen().getStage().getRoot().findActor("contentGroup");
            Actor panel = screen.isInstance(game.getCurrScreen()) && content.hasChildren() ? content.getChild(0) : null;
            room[0] = panel instanceof BuildRoomPanel && ((BuildRoomPanel) panel).touchEnabled ? (BuildRoomPanel) panel : null;
            return room[0] != null && dialog(SelectRoomDialog.class) == null;
        });
        return room[0];
    }

    private static <T extends Actor> T dialog(Class<T> type) {
        for (Actor actor : game.getCurrScreen().getStage().getActors()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        return null;
    }

    private static PanelHost roomButton(SelectRoomDialog house, String room) {
        for (PanelHost button : house.roomButtons) {
            if (button.model.id.equals(room)) {
                return button;
            }
        }
        return null;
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

    private static void await(String what, Callable<Boolean> code) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!onGlThread(code)) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(200);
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
