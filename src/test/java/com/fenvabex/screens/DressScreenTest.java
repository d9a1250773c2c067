/*
 * Tests the pets' dress screen on one desktop game, started once at the level map, with a
 * BackendServer that receives the saved pet record. Every test gets there through openPets, which
 * first goes back to the map if an earlier test left the dress screen open. Items are dragged onto
 * the pet by sending touch events to the stage at points converted from an actor's local
 * coordinates. Results are read from PetManager on the GL thread. The tests share the game and the
 * pet's saved state, so values such as happyValue are read before each action and compared after
 * it.
 */
package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.onGlThread;

import app.analytics.PetManager;
import app.pet.PetA;
import app.pet.dialog.PetLevelUpDialog;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.frame.VMap;
import com.fenvabex.petsystem.enums.ClothingState;
import com.fenvabex.petsystem.enums.ClothingType;
import com.fenvabex.petsystem.enums.FoodType;
import com.fenvabex.petsystem.enums.PetType;
import com.fenvabex.petsystem.enums.SoapType;
import items.FoodItem;
import items.SoapItem;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import org.junit.BeforeClass;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/** The pets from the level map's pets button: feeding, bathing and the level-up, on one game. */
public class DressScreenTest {
    /**
     * Static so that every test uses the one server and game started in startAtTheMap.
     */
    static BackendServer server;
    static DesktopGame start;

    @BeforeClass
    public static void startAtTheMap() throws Exception {
        server = new BackendServer(0);
        server.start();
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        setting.setProperty("passLevel", "18");
        // the VIP offer, which the map shows once a launch from level 14, was just seen
        setting.setProperty("lastShowVipDialogTime", String.valueOf(System.currentTimeMillis()));
        start = new DesktopGame(server, setting);
        start.await("the menu", () -> start.game.getCurrScreen() instanceof MenuScreen);
        onGlThread(() -> {
            start.game.putData("newStart", false);
            click(start.game.getCurrScreen().getStage().getRoot().findActor("play"));
            return null;
        });
        start.await("the level map", () -> start.game.getCurrScreen() instanceof LevelScreen
                && start.game.getCurrScreen().getStage().getRoot().findActor("pets") != null);
    }

    /** The pets button of the map opens the dress screen; from the dress screen back leads there first. */
    static DressScreen openPets() throws Exception {
        // An earlier test may have left the dress screen open, and the pets button is only on the
        // map.
        if (start.game.getCurrScreen() instanceof DressScreen) {
            onGlThread(() -> {
                click(((DressScreen) start.game.getCurrScreen()).getUi().back);
                return null;
            });
            start.await("the level map", () -> start.game.getCurrScreen() instanceof LevelScreen
                    && start.game.getCurrScreen().getStage().getRoot().findActor("pets") != null);
        }
        onGlThread(() -> {
            click(start.game.getCurrScreen().getStage().getRoot().findActor("pets"));
            return null;
        });
        start.await("the dress screen", () -> start.game.getCurrScreen() instanceof DressScreen
                && ((DressScreen) start.game.getCurrScreen()).getStage().getRoot().isTouchable());
        Thread.sleep(500);
        return (DressScreen) start.game.getCurrScreen();
    }

    /** A touch of the stage at a point of the actor: "down", "drag" or "up". */
    static void touch(String kind, Actor actor, float x, float y) throws Exception {
        onGlThread(() -> {
            Stage stage = actor.getStage();
            // Local point to stage, then stage to screen, because libGDX Stage's touch methods
            // take screen coordinates.
            Vector2 at = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
            if (kind.equals("down")) {
                stage.touchDown((int) at.x, (int) at.y, 0, 0);
            } else if (kind.equals("drag")) {
                stage.touchDragged((int) at.x, (int) at.y, 0);
            } else {
                stage.touchUp((int) at.x, (int) at.y, 0, 0);
            }
            return null;
        });
    }

    static void dragOntoThePet(DressScreen screen, Actor item, int moves) throws Exception {
        // A press on the item and a short drag within it pick the item up before it is moved over
        // the pet.
        touch("down", item, 60, 80);
        touch("drag", item, 60, 90);
        Thread.sleep(80);
        for (int i = 0; i < moves; i++) {
            // The moves sweep a grid over the pet: x runs 60 to 200 in steps of 20 over 8 columns,
            // y runs 60 to 220 in steps of 40 over 5 rows, so move 9 goes to (80, 100) and the
            // pattern repeats after 40.
            touch("drag", screen.pet, 60 + (i % 8) * 20, 60 + (i / 8 % 5) * 40);
            Thread.sleep(60);
        }
        // Letting go over the pet at (130, 150) is the drop the screen acts on.
        touch("up", screen.pet, 130, 150);
    }

    static int happyValue() throws Exception {
        return onGlThread(() -> PetManager.getInstance().store.getInt("happyValue"));
    }

    @Test
    public void thePetsDressPromptOpensTheDressPanel() throws Exception {
        // as the room's pet asks, when it has new clothes and then when it is hungry
        for (int type : new int[] {2, 0}) {
            openPets();
            onGlThread(() -> {
                click(((DressScreen) start.game.getCurrScreen()).getUi().back);
                return null;
            });
            start.await("the level map", () -> start.game.getCurrScreen() instanceof LevelScreen);
            onGlThread(() -> {
                // Going in through goScreen with these parameters stands for the pet's prompt:
                // from 0, the first pet's code and the prompt type.
                start.game.goScreen(DressScreen.class, new VMap().set("from", 0).set("petType", PetType.petA.code).set("type", type));
                return null;
            });
            start.await("the dress screen", () -> start.game.getCurrScreen() instanceof DressScreen
                    && start.game.getCurrScreen().getStage().getRoot().isTouchable());
            DressScreen screen = (DressScreen) start.game.getCurrScreen();
            assertEquals("the clothes show", type == 2, onGlThread(() -> screen.getUi().clothesItemsGroup.isVisible()));
            assertEquals("the food shows", type == 0, onGlThread(() -> screen.getUi().foodItemsGroup.isVisible()));
        }
    }

    @Test
    public void aPetFedFromTheMapGainsHappyValueSavedHereAndOnTheServer() throws Exception {
        DressScreen screen = openPets();
        int happy = happyValue();
        FoodItem food = onGlThread(() -> (FoodItem) screen.foodItems.items.get(0));
        int foods = food.count;
        dragOntoThePet(screen, food, 1);
        // One drop adds the food's own happyValue and uses up one of that food.
        assertEquals(happy + food.foodType.happyValue, happyValue());
        assertEquals(foods - 1, food.count);
        assertTrue("the pet is fed", onGlThread(() -> !PetManager.getInstance().isCareDue(PetType.petA)));

        onGlThread(() -> {
            click(screen.getUi().back);
            return null;
        });
        start.await("the level map", () -> start.game.getCurrScreen() instanceof LevelScreen);
        String records = "";
        // Polls the PetSystem records every 200 ms, for up to 10 seconds, until the new happy
        // value reaches the server.
        for (long end = System.currentTimeMillis() + 10000; !records.contains("\"happyValue\":" + (happy + food.foodType.happyValue))
                && System.currentTimeMillis() < end; Thread.sleep(200)) {
            try (InputStream in = new URL("http://127.0.0.1:" + server.port()
                    + "/bubblepenguin/api.php/records/PetSystem").openStream()) {
                records = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        assertTrue("the server's pet record: " + records, records.contains("\"happyValue\":" + (happy + food.foodType.happyValue)));
    }

    @Test
    public void aTappedPetsReactionEndsWhenItIsFed() throws Exception {
        DressScreen screen = openPets();
        PetA pet = (PetA) screen.pet;
        // Marks the pet fed and cared for and clears every clothing's new flag, then taps it at
        // (130, 150) and feeds it in the same GL call, returning busy before and after feeding.
        boolean[] busy = onGlThread(() -> {
            PetManager.getInstance().markFed(PetType.petA);
            PetManager.getInstance().markCared(PetType.petA);
            for (ClothingType type : ClothingType.values()) {
                PetManager.getInstance().setClothingNew(type, false);
            }
            Stage stage = pet.getStage();
            Vector2 at = stage.stageToScreenCoordinates(pet.localToStageCoordinates(new Vector2(130, 150)));
            stage.touchDown((int) at.x, (int) at.y, 0, 0);
            stage.touchUp((int) at.x, (int) at.y, 0, 0);
            boolean reacting = pet.busy;
            // fed before the reaction's end
            pet.feed(FoodType.food2);
            return new boolean[] {reacting, pet.busy};
        });
        assertTrue("a reaction plays", busy[0]);
        assertFalse("feeding ended the reaction", busy[1]);
    }

    @Test
    public void soapBubblesBringTheShowerAndTheBathCountsOnlyOnceTheyAreWashedAway() throws Exception {
        DressScreen screen = openPets();
        onGlThread(() -> {
            click(screen.btnBathe);
            return null;
        });
        SoapItem soap = onGlThread(() -> (SoapItem) screen.soapItems.items.get(0));
        int soaps = soap.count;
        int happy = happyValue();
        // Forty moves over the pet spread the soap, and at least 20 bubbles are expected from
        // them.
        dragOntoThePet(screen, soap, 40);
        assertTrue(screen.soapBubblePool.bubbles.size() >= 20);
        Thread.sleep(800);
        Group shower = screen.getUi().showerHeadGroup;
        // A tap on the shower without sweeping it over the pet leaves the bubbles, so the happy
        // value must not change.
        touch("down", shower, 60, 60);
        touch("up", shower, 60, 60);
        assertEquals("bubbles left: no bath", happy, happyValue());

        // Holding the shower and dragging it over a 10 by 6 grid, x 0 to 234 in steps of 26 and y
        // 0 to 250 in steps of 50, washes the bubbles away.
        touch("down", shower, 60, 60);
        for (int i = 0; i < 60; i++) {
            touch("drag", screen.pet, (i % 10) * 26, (i / 10) * 50);
            Thread.sleep(40);
        }
        Thread.sleep(400);
        touch("up", screen.pet, 130, 150);
        // Only once no bubble is left does the bath count: soap1's happy value is added and one
        // soap is used.
        assertTrue(screen.soapBubblePool.bubbles.isEmpty());
        assertEquals(happy + SoapType.soap1.happyValue, happyValue());
        assertEquals(soaps - 1, soap.count);
        assertFalse("the pet is clean", onGlThread(() -> PetManager.getInstance().isFeedDue(PetType.petA)));
    }

    @Test
    public void happyValueReachingTheLevelsNeedLevelsUpWithThatLevelsClothesAndKeepsTheRest() throws Exception {
        onGlThread(() -> {
            PetManager.getInstance().store.putInteger("level", 0, false);
            PetManager.getInstance().store.putInteger("happyValue", 28, true);
            return null;
        });
        DressScreen screen = openPets();
        FoodItem food = onGlThread(() -> (FoodItem) screen.foodItems.items.get(0));
        dragOntoThePet(screen, food, 1);
        start.await("the level-up dialog", () -> find(screen, PetLevelUpDialog.class) != null
                && find(screen, PetLevelUpDialog.class).ui.closeButton.isVisible());
        PetLevelUpDialog dialog = find(screen, PetLevelUpDialog.class);
        assertEquals(1, dialog.level);
        // The level-up's first reward must be headwear1, which afterwards is owned by the first
        // pet.
        assertEquals(ClothingType.headwear1, ((app.model3.ClothingReward) dialog.pets.get(0)).clothingType);
        onGlThread(() -> {
            click(dialog.ui.closeButton);
            return null;
        });
        start.await("the new level", () -> PetManager.getInstance().getUserRecord().level == 1);
        assertEquals(28 + food.foodType.happyValue - 30, happyValue());
        assertEquals(ClothingState.own, onGlThread(() -> PetManager.getInstance().getClothingState(ClothingType.headwear1, PetType.petA)));
        // The dress screen stays on its stage after the dialog closes.
        assertNotNull(screen.getStage());
    }

    static <T> T find(DressScreen screen, Class<T> type) {
        // Only the stage's top-level actors are searched, which is where the level-up dialog sits.
        for (Actor actor : screen.getStage().getActors()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        return null;
    }
}
