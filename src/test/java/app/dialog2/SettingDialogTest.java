package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.GameStart.answerPrompt;
import static testsupport.GameStart.click;
import static testsupport.GameStart.onGlThread;
import static testsupport.GameStart.waitFor;

import app.core.PlayerStore;
import app.text.I18n;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.frame.VMap;
import com.fenvabex.screens.LeaderboardScreen;
import com.fenvabex.screens.MenuScreen;
import java.util.Properties;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import testsupport.GameStart;

/** The setting dialog and its dialogs through the desktop start, on the seeded stand-in server; in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingDialogTest {
    static GameStart start;
    static int id;

    @BeforeClass
    public static void startGame() throws Exception {
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        setting.setProperty("acceptConsent", "true");
        setting.setProperty("displayName", "Me");
        start = new GameStart(setting, MenuScreen.class);
        waitFor("the player is registered", () -> PlayerStore.getInstance().buildGameState().isReady());
        id = PlayerStore.getInstance().buildGameState().user.id;
    }

    static SettingDialog open() throws Exception {
        return onGlThread(() -> (SettingDialog) new SettingDialog().build(start.game.getCurrScreen().getStage()));
    }

    static void tap(Actor actor) throws Exception {
        onGlThread(() -> {
            click(actor);
            return null;
        });
    }

    @Test
    public void aNameEditedInThePromptIsSavedToTheServerAndShowsInTheLeaderboard() throws Exception {
        SettingDialog dialog = open();
        tap(dialog.views.helpButton);
        answerPrompt("  Penguin Pro ");
        waitFor("the name is saved to the server",
                () -> start.get("records/SocializeUser/" + id).contains("\"displayName\":\"Penguin Pro\""));
        assertEquals("Penguin Pro", onGlThread(() -> dialog.views.subtitleLabel.getText().toString()));

        onGlThread(() -> {
            start.game.goScreen(LeaderboardScreen.class, new VMap().set("from", 0));
            return null;
        });
        waitFor("the leaderboard's row and the player's own row show the name",
                () -> count(start.game.getCurrScreen().getStage().getRoot(), "Penguin Pro") == 2);
    }

    @Test
    public void cAnotherLanguageSavedAndTheScreensShowIt() throws Exception {
        tap(open().views.cancelButton);
        SelectLanguageDialog languages = start.find(SelectLanguageDialog.class);
        assertNotNull("the language list opens", languages);
        SelectLanguageDialog.LanguageItem french = null;
        for (SelectLanguageDialog.LanguageItem item : languages.items) {
            if (item.language.code.equals("fr")) {
                french = item;
            }
        }
        assertNotNull("French is listed beside English", french);
        tap(french);
        waitFor("the menu shows again", () -> start.game.getCurrScreen() instanceof MenuScreen);
        assertEquals("fr", PlayerStore.getInstance().buildGameState().language);
        assertEquals("Jouer", onGlThread(() -> I18n.get("vstring/btn_play")));
    }

    @Test
    public void dTheAccountIsDeletedOnlyAfterTypingDeleteThenTheServerRecordIsGoneAndOkReturnsToTheMenu() throws Exception {
        onGlThread(() -> {
            start.game.goScreen(LeaderboardScreen.class, new VMap().set("from", 0));
            return null;
        });
        waitFor("the leaderboard shows", () -> start.game.getCurrScreen() instanceof LeaderboardScreen);
        tap(open().views.mainGroup);
        tap((Actor) start.find(ConfirmDeleteAccountDialog.class).view.second);
        ConfirmDeleteAccountStep2Dialog step2 = start.find(ConfirmDeleteAccountStep2Dialog.class);
        tap((Actor) step2.view.d);
        Thread.sleep(500);
        assertNotNull("the delete button waits for the word", start.get("records/SocializeUser/" + id));

        tap((Actor) step2.view.b);
        answerPrompt("de-lete");
        waitFor("the word is typed", () -> step2.confirmed);
        tap((Actor) step2.view.d);
        waitFor("the account is deleted", () -> start.actorOf(DeleteAccountConfirmDialog.class) != null);
        assertNull("the server record is gone", start.get("records/SocializeUser/" + id));
        assertFalse("the saved player is wiped", PlayerStore.getInstance().buildGameState().isReady());

        tap(start.find(DeleteAccountConfirmDialog.class).coinHolder.content);
        waitFor("OK returns to the menu", () -> start.game.getCurrScreen() instanceof MenuScreen);
    }

    private static int count(Group group, String text) {
        int count = 0;
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) {
                count++;
            } else if (actor instanceof Group) {
                count += count((Group) actor, text);
            }
        }
        return count;
    }
}
