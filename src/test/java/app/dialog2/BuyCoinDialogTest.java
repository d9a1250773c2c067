/*
 * Plays the coin shop end to end: a local backend server starts, the desktop game launches with
 * 100 coins, and the map's coin item opens the shop. The coins1 bundle is bought twice, first with
 * the billing service unpaid and then with its paid flag set. Scene access goes through
 * onGlThread, waits poll through DesktopGame.await, and the server's user records are read over
 * HTTP until the new total shows.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.onGlThread;

import app.billing.BillingServiceImpl;
import app.core.PlayerStore;
import app.items.CoinItem;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.fenvabex.entities.BuyCoinType;
import com.lorrolix.common.LorroLix;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import org.junit.Test;
import server.backend.BackendServer;
import testsupport.DesktopGame;

/** The coin shop from the level map's coin item, on the billing stand-in. */
public class BuyCoinDialogTest {

    @Test
    public void aCoinBundleGrantsNothingUnpaidAndItsCoinsPaidWhichReachTheServer() throws Exception {
        // Port 0 lets the server take any free port; port() reads it back for the requests below.
        BackendServer server = new BackendServer(0);
        server.start();
        Properties setting = new Properties();
        setting.setProperty("firstPlay", "false");
        setting.setProperty("coins", "100");
        DesktopGame start = new DesktopGame(server, setting);
        start.openTheMap();
        onGlThread(() -> {
            // The stage is only touched on the GL thread, so clicks and searches run through
            // onGlThread.
            click(find(start.game.getCurrScreen().getStage().getRoot(), CoinItem.class));
            return null;
        });
        start.await("the shop", () -> find(start.game.getCurrScreen().getStage().getRoot(), BuyCoinDialog.class) != null);
        BuyCoinDialog shop = onGlThread(() -> find(start.game.getCurrScreen().getStage().getRoot(), BuyCoinDialog.class));
        // Walks the shop's coin table cells for the line of the coins1 type; null when none
        // matches.
        BuyCoinDialog.CoinLine bundle = onGlThread(() -> {
            for (Cell<?> cell : shop.coinTable.getCells()) {
                if (cell.getActor() instanceof BuyCoinDialog.CoinLine
                        && ((BuyCoinDialog.CoinLine) cell.getActor()).coinType == BuyCoinType.coins1) {
                    return (BuyCoinDialog.CoinLine) cell.getActor();
                }
            }
            return null;
        });

        onGlThread(() -> {
            click(bundle.buyButton);
            return null;
        });
        // The shop becomes touchable again once the unpaid purchase is over.
        start.await("the unpaid purchase hands the shop back", shop::isCanTouch);
        assertEquals("unpaid, no coins", 100, (int) onGlThread(() -> PlayerStore.getInstance().getCoins()));

        ((BillingServiceImpl) LorroLix.billingService).paid = true;
        onGlThread(() -> {
            click(bundle.buyButton);
            return null;
        });
        // The paid bundle takes the 100 coins to 1100, so the bundle is worth 1000.
        start.await("the paid bundle's coins land", () -> PlayerStore.getInstance().getCoins() == 1100);
        start.await("the shop is handed back", shop::isCanTouch);
        // The server is updated asynchronously: the user records are polled every 200 ms for up to
        // 20 s until one holds coin 1100, and the assertion fails once the deadline passes.
        long end = System.currentTimeMillis() + 20000;
        while (!users(server).contains("\"coin\":1100")) {
            assertTrue("the server gets the coins: " + users(server), System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
        server.stop();
    }

    /**
     * Depth-first search for the first actor of that type, descending into every group; null when
     * the tree has none.
     */
    static <T extends Actor> T find(Group group, Class<T> type) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
            if (actor instanceof Group && find((Group) actor, type) != null) {
                return find((Group) actor, type);
            }
        }
        return null;
    }

    /**
     * The full SocializeUser record list as text, from one GET on the server's api path.
     */
    private static String users(BackendServer server) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port()
                + "/bubblepenguin/api.php/records/SocializeUser").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
