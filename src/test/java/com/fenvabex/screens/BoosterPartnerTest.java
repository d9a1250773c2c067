/*
 * Opens level 4 as a level-20 player with boosters unlocked and 5000 coins, using the
 * GoalTypesTest helpers to reach the menu, get the level view and wait until the board is ready.
 * It checks in order that feeding partner A one bubble raises its energy, that a full partner A
 * gives the shooter a bomb, and that buying energy for partner C costs 150 coins and fills half
 * its threshold. Last, it spends the one bomb booster on a shot and buys a vertical booster for
 * its price.
 */
package com.fenvabex.screens;

import static com.fenvabex.screens.GoalTypesTest.open;
import static com.fenvabex.screens.GoalTypesTest.atTheMenu;
import static com.fenvabex.screens.GoalTypesTest.ready;
import static com.fenvabex.screens.GoalTypesTest.touch;
import static com.fenvabex.screens.GoalTypesTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.dialog;
import static testsupport.DesktopGame.onGlThread;

import app.board.BoosterPanel;
import app.board.PartnerManager;
import app.context.Element;
import app.core.PlayerStore;
import app.dialog2.BuyBoosterDialog;
import app.dialog2.FullEnergyDialog;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.match3.core.enums.ElementType;
import java.util.Properties;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/** Level 4 with the boosters unlocked: a bomb booster shot, a booster bought, a partner filled and used. */
public class BoosterPartnerTest {

    @Test
    public void boostersAndPartnersWorkOnTheBoard() throws Exception {
        BackendServer server = new BackendServer(0);
        Properties setting = new Properties();
        setting.setProperty("passLevel", "20");
        // One BOMB and no VERTICAL: the booster steps later spend the first and find the second
        // empty.
        setting.setProperty("BOMB", "1");
        setting.setProperty("VERTICAL", "0");
        setting.setProperty("coins", "5000");
        DesktopGame start = atTheMenu(server, setting);
        open(start, 4);

        // A cleared bubble of a partner's colour flies to it and adds one energy.
        PartnerManager.PartnerActor partnerA = onGlThread(() -> (PartnerManager.PartnerActor) view(start).topBar.elementMap.get("A"));
        onGlThread(() -> {
            // Any cell will do; the values iterator gives whichever comes first.
            Element bubble = view(start).screen.levelState.cellMap.values().iterator().next();
            bubble.showPartnerBonus(ElementType.eleA);
            return null;
        });
        start.await("partner A's energy grows", () -> partnerA.fedCount == 1);

        // Full and tapped, the partner hands the shooter its bomb.
        onGlThread(() -> {
            // Sets the energy to the threshold by hand and refreshes, so the partner shows as full
            // before its role is tapped.
            partnerA.fedCount = partnerA.threshold;
            partnerA.refresh();
            click(partnerA.roleGroup);
            return null;
        });
        // Waits until the board is ready, the partner is no longer in use and the current shot is
        // a bomb; using it empties its energy to 0.
        start.await("the partner's bomb is the current shot", () -> ready(start) && !partnerA.using
                && view(start).effectLayer.currentShot.elementType == ElementType.bomb);
        assertEquals(0, partnerA.fedCount);

        // A partner not yet full opens the full-energy dialog; bought, half its energy flies in.
        PartnerManager.PartnerActor partnerC = onGlThread(() -> (PartnerManager.PartnerActor) view(start).topBar.elementMap.get("C"));
        onGlThread(() -> {
            click(partnerC.progressGroup);
            return null;
        });
        start.await("the full-energy dialog", () -> dialog(start, FullEnergyDialog.class) != null);
        onGlThread(() -> {
            click(dialog(start, FullEnergyDialog.class).findActor("buy"));
            return null;
        });
        // Math.round of threshold / 2f rounds halves up, so for example a threshold of 5 gives
        // round(2.5) = 3.
        start.await("partner C has half its energy", () -> partnerC.fedCount == Math.round(partnerC.threshold / 2f) && ready(start));
        assertEquals(5000 - 150, (int) onGlThread(() -> PlayerStore.getInstance().getCoins()));

        // The bomb booster: tapped it loads, shot it is spent and saved in the player's boosterInfo.
        BoosterPanel panel = onGlThread(() -> view(start).hudLayer);
        onGlThread(() -> {
            click((Actor) panel.boosterItems.get(BoosterType.boosterA));
            return null;
        });
        assertEquals(ElementType.getElementType("BOMB"), onGlThread(() -> view(start).effectLayer.currentShot.elementType));
        // Press and release at the same point 120 ms apart fire the loaded bomb.
        touch(start, 360, 900, true);
        Thread.sleep(120);
        touch(start, 360, 900, false);
        start.await("the booster shot lands", () -> ready(start));
        assertEquals(0, (int) onGlThread(() -> PlayerStore.getInstance().getBoosterCount(BoosterType.boosterA)));
        // The spent count is saved as the BOMB:0 entry in boosterInfo.
        assertTrue(onGlThread(() -> PlayerStore.getInstance().getUserInfo().boosterInfo).contains("BOMB:0"));

        // With none left, the vertical booster opens the buy dialog; one bought for coins.
        int coins = onGlThread(() -> PlayerStore.getInstance().getCoins());
        onGlThread(() -> {
            click((Actor) panel.boosterItems.get(BoosterType.boosterB));
            return null;
        });
        start.await("the buy-booster dialog", () -> dialog(start, BuyBoosterDialog.class) != null);
        onGlThread(() -> {
            // The first child of contentGroup is the table, and its first child is the line whose
            // views.c is tapped.
            Group content = dialog(start, BuyBoosterDialog.class).findActor("contentGroup");
            Group table = (Group) content.getChildren().first();
            BuyBoosterDialog.BuyBoosterLine line = (BuyBoosterDialog.BuyBoosterLine) table.getChildren().first();
            click((Actor) line.views.c);
            return null;
        });
        // Done only when the count is 1 and the dialog has closed, so the coin check below runs
        // after the purchase.
        start.await("the booster is bought", () -> PlayerStore.getInstance().getBoosterCount(BoosterType.boosterB) == 1
                && dialog(start, BuyBoosterDialog.class) == null);
        assertEquals(coins - BoosterType.boosterB.price, (int) onGlThread(() -> PlayerStore.getInstance().getCoins()));
        server.stop();
    }
}
