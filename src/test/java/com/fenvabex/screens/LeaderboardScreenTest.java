/*
 * Seeds the server from seed.json and adds 50 players P1 to P50 at passLevel 1, then starts as a
 * registered player "Me" at passLevel 10. It walks menu, level map and leaderboard, and checks the
 * level ranking's order and the player's own rank label. It then scrolls to the bottom so a second
 * page loads, growing the rows from 50 to 56, and opens the pet ranking. Close must return to the
 * level map, and the same round trip from a room must return to BuildScreen. names and label read
 * row text from named labels, and tap finds actors by name anywhere under the stage root.
 */
package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.onGlThread;

import app.core.PlayerStore;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.gson.JsonObject;
import java.nio.file.Paths;
import java.util.Properties;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/** The leaderboard from the level map's button, on the stand-in server with its seeded players. */
public class LeaderboardScreenTest {

    @Test
    public void bothRankingsShowTheServersPlayersWithoutTheFlaggedOneAndThePlayersOwnRankPageByPageThenCloseReturnsToTheMapOrRoom() throws Exception {
        BackendServer server = new BackendServer(0);
        server.seed(Paths.get("../stubs/server/seed.json"));
        // The 50 extra players fill a whole first page, so the paging check below has a second
        // page to load.
        for (int i = 1; i <= 50; i++) {
            JsonObject player = new JsonObject();
            player.addProperty("displayName", "P" + i);
            player.addProperty("passLevel", 1);
            server.insert("SocializeUser", player);
        }
        server.start();
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        setting.setProperty("acceptConsent", "true");
        setting.setProperty("passLevel", "10");
        setting.setProperty("displayName", "Me");
        DesktopGame start = new DesktopGame(server, setting);
        // Waiting for a ready game state as well as MenuScreen means the player is registered
        // before the map is opened.
        start.await("the player is registered", () -> start.game.getCurrScreen() instanceof MenuScreen
                && PlayerStore.getInstance().buildGameState().isReady());
        tap(start, "play");
        start.await("the level map", () -> start.game.getCurrScreen() instanceof LevelScreen);
        tap(start, "leaderboard");
        start.await("the level ranking", () -> start.game.getCurrScreen() instanceof LeaderboardScreen
                && ((LeaderboardScreen) start.game.getCurrScreen()).count1 > 0);
        LeaderboardScreen screen = (LeaderboardScreen) start.game.getCurrScreen();
        // The 32 characters cover exactly the seven names in the expected string, so the order of
        // the rows after P1 is not checked.
        assertEquals("Nora Kenji Lucia Tom Amara Me P1", onGlThread(() -> names(screen.table1)).substring(0, 32));
        start.await("the player's own rank", () -> "6".equals(label(screen.ui.bottomGroup, "rankLabel")));
        assertEquals("a page of 50", 50, screen.count1);
        // held at the bottom while the rows still lay out, as a player's drag does
        start.await("the next page at the list's bottom", () -> {
            // Both calls are repeated on every poll, because rows still being laid out change the
            // pane's height; updateVisualScroll jumps straight to the target without animating.
            screen.pane1.setScrollPercentY(1);
            screen.pane1.updateVisualScroll();
            return screen.count1 == 56;
        });
        // The last child of the table must be the final added player, P50.
        assertEquals("P50", onGlThread(() -> label((Group) screen.table1.getChildren().peek(), "nameLabel")));

        onGlThread(() -> {
            // Clicks the pet ranking button through its field rather than by name.
            click(screen.btnRankPetLevel);
            return null;
        });
        start.await("the pet ranking", () -> screen.count2 > 0);
        // The whole string is compared here, because the pet ranking holds only the seeded players
        // and Me.
        assertEquals("Kenji Nora Lucia Amara Me", onGlThread(() -> names(screen.table2)));
        tap(start, "close");
        start.await("back to the map it came from", () -> start.game.getCurrScreen() instanceof LevelScreen);

        tap(start, "room");
        start.await("a room", () -> start.game.getCurrScreen() instanceof BuildScreen);
        tap(start, "leaderboard");
        start.await("the leaderboard from the room", () -> start.game.getCurrScreen() instanceof LeaderboardScreen);
        tap(start, "close");
        start.await("back to the room it came from", () -> start.game.getCurrScreen() instanceof BuildScreen);
        server.stop();
    }

    private static void tap(DesktopGame start, String name) throws Exception {
        onGlThread(() -> {
            click(start.game.getCurrScreen().getStage().getRoot().findActor(name));
            return null;
        });
    }

    /** The names of the rows in table order: the podium's 1, 2, 3, then each row's. */
    private static String names(Group table) {
        StringBuilder names = new StringBuilder();
        for (Actor row : table.getChildren()) {
            for (String name : ((Group) row).findActor("nameLabel1") != null
                    ? new String[] {"nameLabel1", "nameLabel2", "nameLabel3"} : new String[] {"nameLabel"}) {
                String text = label((Group) row, name);
                if (!text.isEmpty()) {
                    names.append(names.length() > 0 ? " " : "").append(text);
                }
            }
        }
        return names.toString();
    }

    private static String label(Group group, String name) {
        Label label = group.findActor(name);
        // A missing label reads as "", which names then skips like an empty one.
        return label == null ? "" : label.getText().toString();
    }
}
