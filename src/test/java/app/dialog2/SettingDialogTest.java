/*
 * Plays the setting dialog end to end on one game and one backend server shared by every test.
 * @BeforeClass seeds the server from a JSON file, starts the game with consent accepted and the
 * name Me, waits until the player is registered and keeps its server id. The tests run in name
 * order, a to d, and each relies on what the ones before left: the renamed player, the used redeem
 * codes, the French language and at last the deleted account. Helpers tap actors on the GL thread,
 * wait for dialogs among the stage's top-level actors, read server records over HTTP with a 404 as
 * absent, and count labels and atlas images by text or region name.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.onGlThread;

import app.core.PlayerStore;
import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.fenvabex.screens.LeaderboardScreen;
import com.fenvabex.screens.LevelScreen;
import com.fenvabex.screens.MenuScreen;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Properties;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import server.backend.BackendServer;
import testsupport.DesktopGame;
import testsupport.TextPrompt;

/** The setting dialog from the level map's button, on the seeded stand-in server; in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingDialogTest {
    /**
     * Static because the game, the server and the id outlive each test.
     */
    static BackendServer server;
    static DesktopGame start;
    static int id;

    @BeforeClass
    public static void startGame() throws Exception {
        server = new BackendServer(0);
        // Seeding happens before start, so the records exist from the first request.
        server.seed(Paths.get("../stubs/server/seed.json"));
        server.start();
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        setting.setProperty("acceptConsent", "true");
        setting.setProperty("displayName", "Me");
        start = new DesktopGame(server, setting);
        // Both the menu and a ready game state are awaited, so the user id read below is set.
        start.await("the player is registered", () -> start.game.getCurrScreen() instanceof MenuScreen
                && PlayerStore.getInstance().buildGameState().isReady());
        id = PlayerStore.getInstance().buildGameState().user.id;
    }

    /** From the menu or the map, the map's setting button. */
    static SettingDialog openFromTheMap() throws Exception {
        // From the menu the play button is tapped first; on the map that step is skipped.
        if (onGlThread(() -> start.game.getCurrScreen() instanceof MenuScreen)) {
            tap(onGlThread(() -> start.game.getCurrScreen().getStage().getRoot().findActor("play")));
        }
        // Also waits for the last setting dialog to leave the stage, so the tap below can't land
        // on it.
        start.await("the level map, the last setting dialog gone", () -> start.game.getCurrScreen() instanceof LevelScreen
                && find(SettingDialog.class) == null);
        tap(onGlThread(() -> start.game.getCurrScreen().getStage().getRoot().findActor("setting")));
        return dialog(SettingDialog.class);
    }

    @Test
    public void aNameAndAvatarChosenInTheSettingDialogAreSavedToTheServerAndShowInTheLeaderboard() throws Exception {
        SettingDialog dialog = openFromTheMap();
        // The name is typed with spaces around it; the server and the subtitle label must both
        // hold it trimmed.
        tap(dialog.views.helpButton);
        TextPrompt.answer("  Penguin Pro ");
        start.await("the name is saved to the server",
                () -> user().contains("\"displayName\":\"Penguin Pro\""));
        assertEquals("Penguin Pro", onGlThread(() -> dialog.views.subtitleLabel.getText().toString()));

        // confirmButton opens the head chooser.
        tap(dialog.views.confirmButton);
        SelectHeadDialog heads = dialog(SelectHeadDialog.class);
        tap(onGlThread(() -> heads.findActor("head_fr")));
        tap((Actor) heads.getHeadUI().c);
        start.await("the avatar is saved to the server", () -> user().contains("\"headPicFileName\":\"head_fr\""));
        // The dialog's frame image must show the atlas region of the chosen head.
        start.await("the setting dialog shows it", () -> "head_fr".equals(region(dialog.views.frameImage)));

        tap(onGlThread(() -> dialog.findActor("close")));
        tap(onGlThread(() -> start.game.getCurrScreen().getStage().getRoot().findActor("leaderboard")));
        // Two of each: the leaderboard row and the player's own row, each with the name label and
        // the head image.
        start.await("the leaderboard's row and the player's own row show the name and the avatar",
                () -> start.game.getCurrScreen() instanceof LeaderboardScreen
                        && count(start.game.getCurrScreen().getStage().getRoot(), "Penguin Pro") == 2
                        && count(start.game.getCurrScreen().getStage().getRoot(), "head_fr") == 2);
        tap(onGlThread(() -> start.game.getCurrScreen().getStage().getRoot().findActor("close")));
    }

    @Test
    public void bRedeemCodesNoNumberUnknownExpiredOrUsedAreRefusedAValidOneGivesItsCoinsOnce() throws Exception {
        SettingDialog setting = openFromTheMap();
        // The coin count before any code, the base for the sums below.
        int coins = PlayerStore.getInstance().getCoins();
        redeem(setting, "abc");
        start.await("a code that is no number is refused", () -> shows("This code is not valid"));
        // The message must go before the next code, or the next shows() check would see the old
        // one.
        start.await("its message goes", () -> !shows("This code is not valid"));
        redeem(setting, "99");
        start.await("an unknown code is refused", () -> shows("This code is not valid"));
        redeem(setting, "3");
        start.await("an expired code is refused", () -> shows("This code has expired"));

        redeem(setting, "1");
        RewardDialog reward = dialog(RewardDialog.class);
        // Code 1 gives 500 coins.
        start.await("the public code's coins are given", () -> PlayerStore.getInstance().getCoins() == coins + 500);
        tap((Actor) reward.view.b);
        // The server keeps a RedeemHistory record of this user with redeem id 1.
        assertTrue(get("records/RedeemHistory?filter=userId,eq," + id).contains("\"redeemId\":1"));
        start.await("the dialogs close", () -> find(RewardDialog.class) == null && find(RedeemCodeDialog.class) == null);
        // Code 1 again is refused and the coins stay at the base plus 500.
        redeem(setting, "1");
        start.await("a code the player used is refused", () -> shows("This code is not valid"));
        assertEquals(coins + 500, PlayerStore.getInstance().getCoins());

        redeem(setting, "2");
        reward = dialog(RewardDialog.class);
        // Code 2 adds 1000 more: base plus 500 plus 1000 makes base plus 1500.
        start.await("the private code's coins are given", () -> PlayerStore.getInstance().getCoins() == coins + 1500);
        tap((Actor) reward.view.b);
        // The server marks the code with valid 0 once used.
        assertTrue("a private code is used up", get("records/RedeemCode/2").contains("\"valid\":0"));
        start.await("the dialogs close", () -> find(RewardDialog.class) == null && find(RedeemCodeDialog.class) == null);
        tap(onGlThread(() -> setting.findActor("close")));
    }

    /** Types the code into the redeem dialog, opened from the setting dialog if it isn't open, and submits it. */
    static void redeem(SettingDialog setting, String code) throws Exception {
        // An already open redeem dialog is reused; otherwise backButton opens it from the setting
        // dialog.
        if (onGlThread(() -> find(RedeemCodeDialog.class) == null)) {
            tap(setting.views.backButton);
        }
        RedeemCodeDialog dialog = dialog(RedeemCodeDialog.class);
        tap((Actor) dialog.ui.board);
        TextPrompt.answer(code);
        // The submit tap waits until the label shows the typed code, so it never goes before the
        // text arrives.
        start.await("the code is typed", () -> ((Label) dialog.ui.host).getText().toString().equals(code));
        tap((Actor) dialog.ui.listener);
    }

    /**
     * True when any label's text or any image's region name anywhere on the current stage matches.
     */
    static boolean shows(String text) {
        return count(start.game.getCurrScreen().getStage().getRoot(), text) > 0;
    }

    @Test
    public void cAnotherLanguageIsSavedAndTheScreensShowIt() throws Exception {
        // cancelButton opens the language dialog.
        tap(openFromTheMap().views.cancelButton);
        SelectLanguageDialog languages = dialog(SelectLanguageDialog.class);
        SelectLanguageDialog.LanguageItem french = null;
        // With several French items the last one wins; with none, the assertion below fails.
        for (SelectLanguageDialog.LanguageItem item : languages.items) {
            if (item.language.code.equals("fr")) {
                french = item;
            }
        }
        assertNotNull("French is listed beside English", french);
        tap(french);
        // Choosing a language returns to the menu, where the play button must show the French
        // text.
        start.await("the menu shows again", () -> start.game.getCurrScreen() instanceof MenuScreen);
        assertEquals("fr", PlayerStore.getInstance().buildGameState().language);
        assertEquals("Jouer", onGlThread(() -> ((ImageLabelButton) start.game.getCurrScreen().getStage().getRoot()
                .findActor("play")).label.getText().toString()));
    }

    @Test
    public void dTheAccountIsDeletedOnlyAfterTypingDeleteThenTheServerRecordIsGoneAndOkReturnsToTheMenuWhichAsksForConsent() throws Exception {
        tap(openFromTheMap().views.mainGroup);
        tap((Actor) dialog(ConfirmDeleteAccountDialog.class).view.second);
        ConfirmDeleteAccountStep2Dialog step2 = dialog(ConfirmDeleteAccountStep2Dialog.class);
        // A tap before any word is typed: half a second later the server record must still exist.
        tap((Actor) step2.view.d);
        Thread.sleep(500);
        assertNotNull("the delete button waits for the word", user());

        tap((Actor) step2.view.b);
        TextPrompt.answer("de-lete");
        // The typed word sets confirmed, after which the same tap deletes.
        start.await("the word is typed", () -> step2.confirmed);
        tap((Actor) step2.view.d);
        DeleteAccountConfirmDialog deleted = dialog(DeleteAccountConfirmDialog.class);
        // The record's GET now gives 404, which user() turns into null.
        assertNull("the server record is gone", user());
        assertFalse("the saved player is wiped", PlayerStore.getInstance().buildGameState().isReady());

        tap(deleted.coinHolder.content);
        start.await("OK returns to the menu", () -> start.game.getCurrScreen() instanceof MenuScreen);
        tap((Actor) dialog(ConsentDialog.class).views.c);
        // The consent flag saved by this tap is read from the player's settings.
        start.await("the menu asks for consent again, and keeps it once accepted",
                () -> PlayerStore.getInstance().settings.getBoolean("acceptConsent", false));
    }

    static void tap(Actor actor) throws Exception {
        onGlThread(() -> {
            click(actor);
            return null;
        });
    }

    /** The dialog of that class on the current screen, on the GL thread; null when there is none. */
    static <T> T find(Class<T> type) {
        // Only the stage's top-level actors are searched, not their children.
        for (Actor actor : start.game.getCurrScreen().getStage().getActors()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        return null;
    }

    /** Waits for the dialog of that class on the current screen. */
    static <T> T dialog(Class<T> type) throws Exception {
        // The wait is labelled with the class's simple name.
        start.await(type.getSimpleName(), () -> find(type) != null);
        return onGlThread(() -> find(type));
    }

    /** The player's record on the server, or null when there is none. */
    static String user() throws Exception {
        return get("records/SocializeUser/" + id);
    }

    /** The body of a GET on the server's api path, or null for a 404. */
    static String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/bubblepenguin/api.php/" + path).openConnection();
        // A 404 is an absent record; other error codes make getInputStream throw an IOException.
        if (connection.getResponseCode() == 404) {
            return null;
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The atlas region an image shows. */
    static String region(Image image) {
        // Null unless the image shows a region drawable whose region comes from a texture atlas.
        return image.getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) image.getDrawable()).getRegion() instanceof TextureAtlas.AtlasRegion
                ? ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name : null;
    }

    /** The labels showing the text and the images showing the region of that name. */
    private static int count(Group group, String text) {
        int count = 0;
        // A matching label or image is counted; any other group is searched in turn.
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)
                    || actor instanceof Image && text.equals(region((Image) actor))) {
                count++;
            } else if (actor instanceof Group) {
                count += count((Group) actor, text);
            }
        }
        return count;
    }
}
