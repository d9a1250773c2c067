package com.fenvabex.bubblepenguin;

import app.billing.BillingServiceImpl;
import app.check.ReadyCheck;
import app.config.GameConfig;
import app.game2.DesktopTextRenderer;
import app.game2.SafeAreaListener;
import app.log.Logger2;
import app.screens.success.PenguinGame;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.fenvabex.entities.BuyCoinType;
import com.fenvabex.entities.BuyPackType;
import com.lorrolix.common.LorroLix;
import server.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The desktop start: what MainActivity sets up on Android, in a portrait LWJGL3 window. Run it with
 * the assets folder as the working directory; the game's server is the setting server.url.
 */
public final class DesktopLauncher {
    private DesktopLauncher() {
    }

    public static PenguinGame createGame() {
        GameConfig.appName = "BubblePenguin";
        Logger2.tag = "BubblePenguin";
        GameConfig.testMode = false;
        SafeAreaListener safeAreaListener = new SafeAreaListener();
        safeAreaListener.safeAreaInsets = new Rectangle();
        PenguinGame game = new PenguinGame(safeAreaListener);
        safeAreaListener.game = game;
        ServerConfig urls = new ServerConfig();
        urls.urls = new HashMap<>();
        urls.project = "bubblepenguin";
        String api = ServerConfig.BASE + "/bubblepenguin/api.php/";
        for (String[] url : new String[][]{{"URL_USER", "records/SocializeUser"}, {"URL_REMOTE_CONFIG", "records/RemoteConfig"},
                {"URL_BUILD_ROOM", "records/BuildRoom"}, {"URL_REDEEM_CODE", "records/RedeemCode"},
                {"URL_REDEEM_HISTORY", "records/RedeemHistory"}, {"URL_RANK", "rank/SocializeUser"},
                {"URL_PET_INFO", "records/PetInfo"}, {"URL_PET_SYSTEM", "records/PetSystem"}}) {
            urls.put(url[0], api + url[1]);
        }
        ServerConfig.instance = urls;
        LorroLix.loginService = new ReadyCheck();
        LorroLix.freeListener = new DesktopTextRenderer();
        ArrayList<Offer> offers = new ArrayList<>();
        for (BuyCoinType type : BuyCoinType.values()) {
            boolean vip = type == BuyCoinType.weekly || type == BuyCoinType.monthly || type == BuyCoinType.yearly;
            if (type != BuyCoinType.removeAd) {
                offers.add(new Offer().setType(vip ? OfferType.SUBSCRIPTION : OfferType.CONSUMABLE).setIdentifier(type.produceId));
            }
        }
        for (BuyPackType type : BuyPackType.values()) {
            offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(type.produceId));
        }
        LorroLix.billingService = new BillingServiceImpl(null, offers);
        return game;
    }

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(GameConfig.appName = "BubblePenguin");
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(createGame(), config);
    }
}
