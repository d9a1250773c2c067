package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.billing.BillingServiceImpl;
import app.core.PlayerStore;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.fenvabex.entities.BuyCoinType;
import com.lorrolix.common.LorroLix;
import java.util.Properties;
import org.junit.Test;
import testsupport.GameRun;

/** The coin shop through the desktop start, on the billing stand-in. */
public class BuyCoinDialogTest {

    @Test
    public void aCoinBundleGrantsNothingUnpaidAndItsCoinsPaidWhichReachTheServer() throws Exception {
        Properties setting = new Properties();
        setting.setProperty("coins", "100");
        GameRun.start(setting);
        BuyCoinDialog shop = GameRun.gl(() -> (BuyCoinDialog) new BuyCoinDialog().build(GameRun.game.getCurrScreen().getStage()));
        BuyCoinDialog.CoinLine bundle = GameRun.gl(() -> {
            for (Cell<?> cell : shop.coinTable.getCells()) {
                if (cell.getActor() instanceof BuyCoinDialog.CoinLine
                        && ((BuyCoinDialog.CoinLine) cell.getActor()).coinType == BuyCoinType.coins1) {
                    return (BuyCoinDialog.CoinLine) cell.getActor();
                }
            }
            return null;
        });

        GameRun.gl(() -> {
            GameRun.click(bundle.buyButton);
            return null;
        });
        GameRun.await("the unpaid purchase hands the shop back", shop::isCanTouch);
        assertEquals("unpaid, no coins", 100, (int) GameRun.gl(() -> PlayerStore.getInstance().getCoins()));

        ((BillingServiceImpl) LorroLix.billingService).paid = true;
        GameRun.gl(() -> {
            GameRun.click(bundle.buyButton);
            return null;
        });
        GameRun.await("the paid bundle's coins land", () -> PlayerStore.getInstance().getCoins() == 1100);
        GameRun.await("the shop is handed back", shop::isCanTouch);
        long end = System.currentTimeMillis() + 20000;
        while (!GameRun.serverUsers().contains("\"coin\":1100")) {
            assertTrue("the server gets the coins: " + GameRun.serverUsers(), System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
    }
}
