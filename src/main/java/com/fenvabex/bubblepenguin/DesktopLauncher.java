/*
 * Prepares a desktop run of the game with the same global services the Android start sets up.
 * createGame sets the static config, builds PenguinGame around a safe-area listener that points
 * back at it, registers the server endpoints and installs the login, platform, text and billing
 * services. main evaluates createGame as a constructor argument, so every static is in place
 * before the application starts. DesktopApplication keeps the LWJGL3 backend but swaps its input
 * for one whose text prompts open a dialog.
 */
package com.fenvabex.bubblepenguin;

import app.billing.BillingServiceImpl;
import app.check.ReadyCheck;
import app.config.GameConfig;
import app.game2.ActivityHolder;
import app.game2.DesktopTextRenderer;
import app.game2.SafeAreaListener;
import app.log.Logger2;
import app.screens.success.PenguinGame;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.fenvabex.entities.BuyCoinType;
import com.fenvabex.entities.BuyPackType;
import com.lorrolix.common.LorroLix;
import server.ServerConfig;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.JOptionPane;

/**
 * The desktop start: what MainActivity sets up on Android, in a portrait LWJGL3 window. Run it with
 * the assets folder as the working directory; the game's server is the setting server.url.
 */
public final class DesktopLauncher {
    private DesktopLauncher() {
    }

    /**
     * The listener starts with an empty Rectangle (all zero), so the game sees no safe-area
     * insets; the game and the listener hold references to each other.
     */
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
        // Each pair is a key and a path joined onto api, so URL_RANK becomes api +
        // "rank/SocializeUser"; the map is filled before ServerConfig.instance is set to it.
        for (String[] url : new String[][]{{"URL_USER", "records/SocializeUser"}, {"URL_REMOTE_CONFIG", "records/RemoteConfig"},
                {"URL_BUILD_ROOM", "records/BuildRoom"}, {"URL_REDEEM_CODE", "records/RedeemCode"},
                {"URL_REDEEM_HISTORY", "records/RedeemHistory"}, {"URL_RANK", "rank/SocializeUser"},
                {"URL_PET_INFO", "records/PetInfo"}, {"URL_PET_SYSTEM", "records/PetSystem"}}) {
            urls.put(url[0], api + url[1]);
        }
        ServerConfig.instance = urls;
        LorroLix.loginService = new ReadyCheck();
        // as MainActivity sets it, here without an activity
        LorroLix.platformService = new ActivityHolder();
        LorroLix.freeListener = new DesktopTextRenderer();
        ArrayList<Offer> offers = new ArrayList<>();
        // Every coin type except removeAd becomes an offer: weekly, monthly and yearly as
        // subscriptions, the rest as consumables; after them every pack type is added as a
        // consumable.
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
        // The assignment inside the call sets GameConfig.appName and gives the same string as the
        // window title.
        config.setTitle(GameConfig.appName = "BubblePenguin");
        // 540 by 960 pixels gives a portrait window.
        config.setWindowedMode(540, 960);
        new DesktopApplication(createGame(), config);
    }

    /**
     * LWJGL3's desktop input cancels every text prompt at once; here, as on Android, a plain prompt
     * asks and the listener gets what was typed (or the cancel) on the render thread.
     */
    public static final class DesktopApplication extends Lwjgl3Application {
        public DesktopApplication(ApplicationListener listener, Lwjgl3ApplicationConfiguration config) {
            super(listener, config);
        }

        @Override
        public Lwjgl3Input createInput(Lwjgl3Window window) {
            return new DefaultLwjgl3Input(window) {
                @Override
                public void getTextInput(TextInputListener listener, String title, String text, String hint,
                        OnscreenKeyboardType type) {
                    // The dialog runs on the AWT event thread, so the blocking showInputDialog
                    // does not stall rendering; it returns null when the prompt is cancelled.
                    EventQueue.invokeLater(() -> {
                        Object typed = JOptionPane.showInputDialog(null, title, title, JOptionPane.PLAIN_MESSAGE, null, null, text);
                        // The answer is posted back through Gdx.app, so the listener's canceled or
                        // input call runs on the render thread like other game code.
                        Gdx.app.postRunnable(() -> {
                            if (typed == null) {
                                listener.canceled();
                            } else {
                                listener.input(typed.toString());
                            }
                        });
                    });
                }
            };
        }
    }
}
