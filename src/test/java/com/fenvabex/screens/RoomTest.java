package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.onGlThread;

import app.analytics.PetManager;
import app.buildroom.ui.PetDialogueGroup;
import app.config.GameConfig;
import app.core.PlayerStore;
import app.dialog2.NeedMoreStarsDialog;
import app.dialog2.PassConditionDialog;
import app.dialog2.RewardDialog;
import app.dialog2.RoomLongPressListener;
import app.dialog2.SelectRoomDialog;
import app.model.GameState;
import app.model.Node;
import app.room.ui.PanelHost;
import app.screens.success.PenguinGame;
import app.sorting.EventBus;
import auth.AuthSession;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.fenvabex.buildroom.ui.BuildRoomPanel;
import com.fenvabex.buildroom.ui.BuildStepPlayer;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import room.BuildPopup;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/** The rooms through the desktop start and the level map's room button; one game for the class, tests in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoomTest {
    /**
     * The server is shared by all tests; serverRooms reads its records through the port it
     * reports.
     */
    private static BackendServer server;
    private static PenguinGame game;
    private static DesktopGame start;

    @BeforeClass
    public static void start() throws Exception {
        server = new BackendServer(0);
        server.start();
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        setting.setProperty("passLevel", "5");
        // 10 stars is the budget the first test counts down from: building item 1 leaves 9.
        setting.setProperty("stars", "10");
        setting.setProperty("guide_level", "true");
        start = new DesktopGame(server, setting);
        game = start.game;
        // Play is pressed only once the menu is current, so that the first openRoom finds itself
        // on its way to the level map.
        start.await("the menu is shown", () -> game.getCurrScreen() instanceof MenuScreen);
        onGlThread(() -> {
            click(game.getCurrScreen().getStage().getRoot().findActor("play"));
            return null;
        });
    }

    @Test
    public void aRoomBuildsAnItemWithStarsThatStandsWhenTheRoomOpensAgain() throws Exception {
        BuildRoomPanel room = openRoom(RoomAScreen.class);
        onGlThread(() -> {
            click(room.findActor("build_1"));
            // Clicking build_1 brings up buildInfo_1; its background is the star price. The cast
            // is needed because findActor returns a plain Actor.
            click(((Group) room.findActor("buildInfo_1")).findActor("buildInfoBg"));
            return null;
        });
        start.await("building asks for the variant", () -> dialog(BuildPopup.class) != null);
        onGlThread(() -> {
            click(dialog(BuildPopup.class).findActor("confirm"));
            return null;
        });
        start.await("the sofa is being built", () -> room.findActor("buildState_1") != null);
        onGlThread(() -> {
            click(((Group) room.findActor("buildState_1")).findActor("finishGroup"));
            return null;
        });
        // The roomA state's lives reaching 1 is what this test takes as the item being built.
        start.await("the item is built", () -> EventBus.getInstance().getState("roomA").lives == 1);
        assertEquals("its star is paid", 9, (int) onGlThread(() -> PlayerStore.getInstance().getStars()));
        // Saving to the server is awaited rather than asserted, since the stored BuildRoom records
        // gain the historySteps entry only some time after the build.
        start.await("the server holds the room", () -> serverRooms().contains("\"historySteps\":\"1:0:"));

        BuildRoomPanel again = openRoom(RoomAScreen.class);
        // A different panel instance shows the room was rebuilt, so the item found standing in it
        // comes from saved state, not from the old panel.
        assertNotSame(room, again);
        assertNotNull("the built item stands in the room opened again", onGlThread(() -> again.findActor("1")));
        assertNotNull("the next item waits to be built", onGlThread(() -> again.findActor("build_2")));
    }

    @Test
    public void aRoomPetDueAMealLooksHungryAndNotDirty() throws Exception {
        BuildRoomPanel room = openRoom(RoomAScreen.class);
        String[] looks = onGlThread(() -> {
            PetDialogueGroup pet = (PetDialogueGroup) room.petActors.get(0);
            AuthSession state = PlayerStore.getInstance().buildGameState();
            int passLevel = state.user.passLevel;
            // the pets ask for care once level 14 is passed
            state.user.passLevel = 14;
            PlayerStore.getInstance().saveGameState(state);
            // washed just now, never fed
            PetManager.getInstance().markFed(pet.petType);
            pet.refreshState();
            // passLevel is restored and saved again inside the same GL block, so later tests see
            // the original level.
            state.user.passLevel = passLevel;
            PlayerStore.getInstance().saveGameState(state);
            // The skin and track-0 animation names are returned as strings, so the assertions run
            // on the test thread.
            return new String[] {pet.roleActor.skeleton.getSkin().getName(),
                    pet.roleActor.animationState.getCurrent(0).getAnimation().getName()};
        });
        assertEquals("Clean", looks[0]);
        assertEquals("hungry", looks[1]);
    }

    @Test
    public void buildingWithTooFewStarsAsksForMoreAndBuildsNothing() throws Exception {
        onGlThread(() -> {
            // With 0 stars, item 2's price cannot be paid.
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
        // Still 1, the value the first test left, so nothing more was built.
        assertEquals(1, (int) onGlThread(() -> EventBus.getInstance().getState("roomA").lives));
        assertNotNull("the junk stays", onGlThread(() -> room.findActor("roomA_junk")));
        onGlThread(() -> {
            click(dialog(NeedMoreStarsDialog.class).findActor("confirm"));
            return null;
        });
        start.await("stars are won by playing the next level", () -> dialog(PassConditionDialog.class) != null);
        onGlThread(() -> {
            // Stars go back to 10 because the house test that runs later counts its builds down
            // from there.
            PlayerStore.getInstance().settings.putInt("stars", 10, true);
            return null;
        });
    }

    @Test
    public void longPressingARoomInTheHouseReplaysItsBuildSteps() throws Exception {
        openRoom(RoomAScreen.class);
        // debugMode is on only around the long press. longPress is called directly on each
        // RoomLongPressListener of the roomB button rather than by holding a touch.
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
        // The replay is accepted once ShowBuildStepsScreen is current and the BuildStepPlayer, the
        // first child of contentGroup, holds an actor named 3.
        start.await("the steps of the room are replayed", () -> {
            Actor content = game.getCurrScreen().getStage().getRoot().findActor("contentGroup");
            return game.getCurrScreen() instanceof ShowBuildStepsScreen
                    && ((Group) content).getChild(0) instanceof BuildStepPlayer
                    && ((BuildStepPlayer) ((Group) content).getChild(0)).findActor("3") != null;
        });
    }

    @Test
    public void theHouseLocksEachRoomUntilTheOneBeforeIsFinishedAndOpensThePickedOne() throws Exception {
        openRoom(RoomAScreen.class);
        // The roomB button's visible flag is what this test reads as locked: true here, false once
        // roomA is finished.
        assertTrue("the room after the one being built is locked", onGlThread(() -> {
            click(game.getCurrScreen().getStage().getRoot().findActor("house"));
            return roomButton(dialog(SelectRoomDialog.class), "roomB").visible;
        }));

        // the junk is removed for its star; the lamp, its second look chosen, takes a minute or coins
        BuildRoomPanel room = openRoom(RoomAScreen.class);
        build(room, 2);
        // The next item's reminder appearing, with the panel taking touches again, marks the junk
        // step as done.
        start.await("the junk is gone", () -> room.findActor("build_3") != null && room.touchEnabled);
        assertNull(onGlThread(() -> room.findActor("roomA_junk")));
        build(room, 3);
        start.await("building asks for the variant", () -> dialog(BuildPopup.class) != null);
        onGlThread(() -> {
            // next moves the popup to the second look before confirm builds it.
            click(dialog(BuildPopup.class).findActor("next"));
            click(dialog(BuildPopup.class).findActor("confirm"));
            return null;
        });
        start.await("the lamp is being built", () -> room.findActor("buildState_3") != null);
        assertEquals(1, (int) onGlThread(() -> EventBus.getInstance().getState("roomA").currentNode.y));
        // From the 10 restored by the earlier test, the junk and the lamp leave 7.
        assertEquals(7, (int) onGlThread(() -> PlayerStore.getInstance().getStars()));
        onGlThread(() -> {
            // Coins are set to exactly 100 so the balance after buying the build time is known:
            // 100 - 60 + 1000 = 1040.
            PlayerStore.getInstance().settings.putInt("coins", 100, true);
            click(((Group) room.findActor("buildState_3")).findActor("buy"));
            return null;
        });
        // The wait includes the receive button being visible, so the click below does not go to a
        // hidden button.
        start.await("the finished room pays its reward", () -> dialog(RewardDialog.class) != null
                && dialog(RewardDialog.class).findActor("receive").isVisible());
        onGlThread(() -> {
            click(dialog(RewardDialog.class).findActor("receive"));
            return null;
        });
        start.await("the next room opens", () -> game.getCurrScreen() instanceof RoomBScreen);
        assertEquals("100 coins less 60 for the build time, with the room's 1000", 1040, (int) onGlThread(() -> PlayerStore.getInstance().getCoins()));
        String rooms = serverRooms();
        // "roomA" occurring exactly once means finishing the room updated its existing record
        // rather than adding a second one.
        assertTrue("the server's one record of the room is updated: " + rooms,
                rooms.contains(",3:1:") && rooms.indexOf("\"roomA\"") == rooms.lastIndexOf("\"roomA\""));
        // After roomA is finished, the map's room button leads to roomB, so openRoom must expect
        // that screen.
        openRoom(RoomBScreen.class);
        onGlThread(() -> {
            click(game.getCurrScreen().getStage().getRoot().findActor("house"));
            SelectRoomDialog house = dialog(SelectRoomDialog.class);
            assertFalse("a finished room unlocks the next", roomButton(house, "roomB").visible);
            assertTrue(roomButton(house, "roomC").visible);
            click(roomButton(house, "roomA"));
            return null;
        });
        start.await("the room picked opens", () -> game.getCurrScreen() instanceof RoomAScreen);
    }

    @Test
    public void theRoomsOwnButtonsOpenTheirScreensWhichComeBackToTheRoom() throws Exception {
        onGlThread(() -> {
            // The next test sets passLevel back to 5.
            PlayerStore.getInstance().settings.putInt("passLevel", 20, true);
            return null;
        });
        // (the leaderboard's way back is LeaderboardScreenTest's)
        Object[][] buttons = {{"dailyChallenge", DailyChallengeScreen.class, "close"},
                {"weeklyChallegeGroup", WeeklyChallengeScreen.class, "close"}, {"pets", DressScreen.class, "back"}};
        for (Object[] button : buttons) {
            // Each pass starts again from openRoom, so every button is tried from a freshly shown
            // room.
            openRoom(RoomBScreen.class);
            onGlThread(() -> {
                click(game.getCurrScreen().getStage().getRoot().findActor((String) button[0]));
                return null;
            });
            // The wait also requires the way-back button to exist, so the click below never gets
            // null.
            start.await(button[0] + " opens its screen", () -> ((Class<?>) button[1]).isInstance(game.getCurrScreen())
                    && game.getCurrScreen().getStage().getRoot().findActor((String) button[2]) != null);
            onGlThread(() -> {
                click(game.getCurrScreen().getStage().getRoot().findActor((String) button[2]));
                return null;
            });
            start.await(button[1] + " comes back to the room", () -> game.getCurrScreen() instanceof RoomBScreen);
        }
    }

    @Test
    public void theRoomsPlayButtonStartsTheNextLevelAsOneThatReturnsToTheRoom() throws Exception {
        onGlThread(() -> {
            // With passLevel 5 the next level is 6, the value asserted below.
            PlayerStore.getInstance().settings.putInt("passLevel", 5, true);
            return null;
        });
        openRoom(RoomBScreen.class);
        onGlThread(() -> {
            click(game.getCurrScreen().getStage().getRoot().findActor("playLevels"));
            return null;
        });
        start.await("the next level's goal", () -> dialog(PassConditionDialog.class) != null);
        assertEquals(6, (int) onGlThread(() -> dialog(PassConditionDialog.class).levelData.getLevel()));
        onGlThread(() -> {
            click(dialog(PassConditionDialog.class).findActor("play"));
            return null;
        });
        start.await("the level is played", () -> game.getCurrScreen() instanceof GameScreen);
        // levelData is a private field of GameScreen, read by reflection. FROM_BUILD_SCREEN marks
        // a level started from the room.
        java.lang.reflect.Field levelData = GameScreen.class.getDeclaredField("levelData");
        levelData.setAccessible(true);
        assertEquals(LevelDataDefinition.FROM_BUILD_SCREEN, ((LevelDataDefinition) levelData.get(game.getCurrScreen())).getFromScreen());
    }

    /**
     * Fetches the BuildRoom records from the local server with a plain HTTP GET and returns the
     * whole body as UTF-8 text, which the tests search with contains.
     */
    private static String serverRooms() throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/bubblepenguin/api.php/records/BuildRoom").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Taps the item's reminder, then its star price. */
    private static void build(BuildRoomPanel room, int item) throws Exception {
        // The item number forms both actor names, build_N and buildInfo_N.
        onGlThread(() -> {
            click(room.findActor("build_" + item));
            click(((Group) room.findActor("buildInfo_" + item)).findActor("buildInfoBg"));
            return null;
        });
    }

    /**
     * Goes to the level map (by the room's map button when in a room), then by the map's room button
     * to the room being built, which must be of this class, and waits until it takes touches.
     */
    private static BuildRoomPanel openRoom(Class<?> screen) throws Exception {
        // Only from a room or the replay screen is the map button clicked. From any other screen
        // nothing is clicked, and the wait below needs the level map to be, or to become, current
        // by itself.
        onGlThread(() -> {
            if (game.getCurrScreen() instanceof BuildScreen || game.getCurrScreen() instanceof ShowBuildStepsScreen) {
                click(game.getCurrScreen().getStage().getRoot().findActor("map"));
            }
            return null;
        });
        start.await("the level map", () -> game.getCurrScreen() instanceof LevelScreen
                && game.getCurrScreen().getStage().getRoot().findActor("room") != null);
        onGlThread(() -> {
            click(game.getCurrScreen().getStage().getRoot().findActor("room"));
            return null;
        });
        // A one-element array lets the lambda hand the panel it finds back to this method.
        BuildRoomPanel[] room = new BuildRoomPanel[1];
        start.await("the room is shown", () -> {
            Group content = game.getCurrScreen().getStage().getRoot().findActor("contentGroup");
            // A panel is taken only when the current screen is of the requested class and
            // contentGroup has a child; otherwise the poll sees null.
            Actor panel = screen.isInstance(game.getCurrScreen()) && content.hasChildren() ? content.getChild(0) : null;
            room[0] = panel instanceof BuildRoomPanel && ((BuildRoomPanel) panel).touchEnabled ? (BuildRoomPanel) panel : null;
            // The wait also requires that no SelectRoomDialog remains on the stage.
            return room[0] != null && dialog(SelectRoomDialog.class) == null;
        });
        return room[0];
    }

    /**
     * Searches only the direct children of the stage root and returns the first of the type, or
     * null. A dialog nested inside another group is not found.
     */
    private static <T extends Actor> T dialog(Class<T> type) {
        for (Actor actor : game.getCurrScreen().getStage().getActors()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        return null;
    }

    /**
     * Matches each button's model id against the room name and returns null when no button has
     * that id.
     */
    private static PanelHost roomButton(SelectRoomDialog house, String room) {
        for (PanelHost button : house.roomButtons) {
            if (button.model.id.equals(room)) {
                return button;
            }
        }
        return null;
    }
}
