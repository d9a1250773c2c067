package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static testsupport.GameStart.click;
import static testsupport.GameStart.onGlThread;
import static testsupport.GameStart.waitFor;

import app.core.PlayerStore;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.frame.VMap;
import java.util.Properties;
import org.junit.Test;
import testsupport.GameStart;

/** The leaderboard through the desktop start, on the stand-in server with its seeded players. */
public class LeaderboardScreenTest {

    @Test
    public void bothRankingsShowTheServersPlayersWithoutTheFlaggedOneAndThePlayersOwnRank() throws Exception {
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        setting.setProperty("acceptConsent", "true");
        setting.setProperty("passLevel", "100");
        setting.setProperty("displayName", "Me");
        GameStart start = new GameStart(setting, MenuScreen.class);
        waitFor("the player is registered", () -> PlayerStore.getInstance().buildGameState().isReady());
        onGlThread(() -> {
            start.game.goScreen(LeaderboardScreen.class, new VMap().set("from", 0));
            return null;
        });
        LeaderboardScreen screen = (LeaderboardScreen) start.game.getScreenByClass(LeaderboardScreen.class);
        waitFor("the level ranking is shown", () -> screen.count1 > 0);
        assertEquals("Nora Kenji Lucia Tom Me Amara", onGlThread(() -> names(screen.table1)));
        waitFor("the player's own rank is shown", () -> "5".equals(label(screen.ui.bottomGroup, "rankLabel")));

        onGlThread(() -> {
            click(screen.btnRankPetLevel);
            return null;
        });
        waitFor("the pet ranking is shown", () -> screen.count2 > 0);
        assertEquals("Kenji Nora Lucia Amara Me", onGlThread(() -> names(screen.table2)));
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
        return label == null ? "" : label.getText().toString();
    }
}
