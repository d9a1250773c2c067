/*
 * Starts the Bubble Penguin game as a libGDX Android activity and wires up the platform services
 * it uses. onCreate adjusts the window on API 28 and above and builds PenguinGame with a
 * SafeAreaListener. It then registers server endpoints and stores the login, share, platform,
 * analytics, remote-config, text-rendering and billing objects in static fields of LorroLix and
 * other holders. It also starts a Firebase Remote Config load made of settings, XML defaults and a
 * fetch. onCreate, onPause, onResume, onStop and onDestroy are passed to each listener in
 * LorroLix.lifecycles, and onDestroy also disposes and clears the billing service.
 */
package com.fenvabex.bubblepenguin;

import app.assets.GameSupport;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.ui.widgets.NotchPostAction;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.StringConcat;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.fenvabex.entities.BuyCoinType;
import com.lorrolix.common.LorroLix;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.b_2;
import com.google.firebase.remoteconfig.internal.d_2;

import app.config.GameConfig;

import f0.NotchUtil;

import app.consent.OverlayManager;

import app.billing.BillingServiceImpl;

import app.game2.ActivityHolder;
import app.game2.ActivityWrapper;
import app.game2.FirebaseEventLogger;
import app.game2.LevelEventProxy;
import app.game2.RemoteConfigFetchListener;
import app.game2.RemoteConfigStringProvider;
import app.game2.SafeAreaListener;
import app.game2.TextPixmapRenderer;

import app.log.Logger2;

import k9.FirebaseRemoteConfigImpl;
import k9.RemoteConfigComponent;
import k9.RemoteConfigSettings;
import k9.RemoteConfigUpdateHandler;
import k9.SettingsApplyTask;

import l9.FetchCallable;

import app.check.ReadyCheck;

import m8.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.asset.InstanceManager;

import server.ServerConfig;

import u8.MainExecutor;

import app.lifecycle.LifecycleListener;
import app.lifecycle.LoginService;
import app.lifecycle.ManagedTracker;

import app.screens.success.PenguinGame;

import app.core.ExternalLinks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends AndroidApplication {


    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        Logger2.logDebug(StringConcat.builder("onActivityResult(", i, ",", ",", i2).append(intent).toString());
        ManagedTracker billingService = LorroLix.billingService;
        if (billingService != null) {
            billingService.getClass();
        }
        LoginService loginService = LorroLix.loginService;
        if (loginService != null) {
            loginService.getClass();
        }
        // The result is handed on to AndroidApplication after the billing and login checks. Either
        // service may be null, for example billing after onDestroy has cleared it.
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The app name and log tag are set first, so any Logger2 output later in onCreate carries
        // the BubblePenguin tag.
        GameConfig.appName = "BubblePenguin";
        Logger2.tag = "BubblePenguin";
        // Disposes whatever InstanceManager holds before the game and the services below create
        // new objects.
        InstanceManager.disposeAll();
        GameConfig.testMode = false;
        try {
            // Window changes apply only on API level 28 and above. Any exception is printed and
            // startup carries on with the default window.
            if (Build.VERSION.SDK_INT >= 28) {
                requestWindowFeature(1);
                WindowManager.LayoutParams windowParams = getWindow().getAttributes();
                // getAttributes returns a params object that NotchUtil edits in place. The edit
                // reaches the window only through the setAttributes call that follows.
                NotchUtil.applyNotch(windowParams);
                getWindow().setAttributes(windowParams);
                try {
                    getWindow().getDecorView().setSystemUiVisibility(1792 | 2 | 4096 | 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // SafeAreaListener and PenguinGame refer to each other. The listener is therefore made
        // first with an empty Rectangle for its insets, passed to the game constructor, and only
        // then given the game reference.
        SafeAreaListener safeAreaListener = new SafeAreaListener();
        safeAreaListener.safeAreaInsets = new Rectangle();
        PenguinGame game = new PenguinGame(safeAreaListener);
        safeAreaListener.game = game;
        Logger2.logDebug("getNotchParams()");
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                View rootView = getWindow().getDecorView();
                // View.post queues NotchPostAction on the UI thread, so it runs after onCreate
                // returns rather than now. It receives the listener and the decor view.
                rootView.post(new NotchPostAction(4, safeAreaListener, rootView));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initializeForView creates the libGDX view and sets up Gdx.app, which is why the
        // log-level calls come after it.
        View view = initializeForView(game, config);

        // Outside debug mode, libGDX logging is set to 0, meaning none. Debug mode enables Logger2
        // and sets level 3, meaning debug.
        if (!GameConfig.debugMode) {
            Gdx.app.setLogLevel(0);
        } else {
            Logger2.enabled = true;
            Gdx.app.setLogLevel(3);
        }
        // The urls map is assigned before any put. Each entry joins ServerConfig.BASE with a path
        // under /bubblepenguin/api.php, and the object is published as ServerConfig.instance only
        // after all eight entries are in.
        ServerConfig urlConfigBuilder = new ServerConfig();
        urlConfigBuilder.urls = new HashMap();
        urlConfigBuilder.project = "bubblepenguin";
        urlConfigBuilder.put("URL_USER", ServerConfig.BASE + "/bubblepenguin/api.php/records/SocializeUser");
        urlConfigBuilder.put("URL_REMOTE_CONFIG", ServerConfig.BASE + "/bubblepenguin/api.php/records/RemoteConfig");
        urlConfigBuilder.put("URL_BUILD_ROOM", ServerConfig.BASE + "/bubblepenguin/api.php/records/BuildRoom");
        urlConfigBuilder.put("URL_REDEEM_CODE", ServerConfig.BASE + "/bubblepenguin/api.php/records/RedeemCode");
        urlConfigBuilder.put("URL_REDEEM_HISTORY", ServerConfig.BASE + "/bubblepenguin/api.php/records/RedeemHistory");
        urlConfigBuilder.put("URL_RANK", ServerConfig.BASE + "/bubblepenguin/api.php/rank/SocializeUser");
        urlConfigBuilder.put("URL_PET_INFO", ServerConfig.BASE + "/bubblepenguin/api.php/records/PetInfo");
        urlConfigBuilder.put("URL_PET_SYSTEM", ServerConfig.BASE + "/bubblepenguin/api.php/records/PetSystem");
        ServerConfig.instance = urlConfigBuilder;
        setContentView(view);
        ReadyCheck readyCheck = new ReadyCheck();
        new HashMap<>();
        // ReadyCheck becomes the login service, which is the object onActivityResult checks for
        // null.
        LorroLix.loginService = readyCheck;
        LorroLix.shareService = new GameConfig(5);
        ActivityHolder activityHolder = new ActivityHolder();
        activityHolder.activity = this;
        LorroLix.platformService = activityHolder;
        LevelEventProxy proxy = new LevelEventProxy();
        FirebaseEventLogger firebaseEventLogger = new FirebaseEventLogger();
        firebaseEventLogger.analytics = FirebaseAnalytics.getInstance(this);
        // Analytics events go from LevelEventProxy to FirebaseEventLogger, which holds the
        // FirebaseAnalytics instance for this activity.
        proxy.logger = firebaseEventLogger;
        LorroLix.analysisSevice = proxy;
        // Remote config: settings, defaults from XML, then fetch
        MainExecutor mainExecutor = MainExecutor.INSTANCE;
        RemoteConfigStringProvider remoteConfigStringProvider = new RemoteConfigStringProvider();
        remoteConfigStringProvider.activity = this;
        FirebaseApp instance = FirebaseApp.getInstance();
        instance.a();
        RemoteConfigComponent remoteConfigComponent = instance.d.a(RemoteConfigComponent.class);
        // Every later step in the remote-config block reads its FirebaseRemoteConfigImpl back from
        // remoteConfigStringProvider.remoteConfig, which is set here.
        remoteConfigStringProvider.remoteConfig = remoteConfigComponent.c();
        RemoteConfigSettings.RemoteConfigSettingsBuilder builder = new RemoteConfigSettings.RemoteConfigSettingsBuilder();
        int[] fetchHandlerTable = ConfigFetchHandler.k;
        // The minimum fetch interval is 1800 seconds, or 30 minutes. The settings are applied by a
        // task run on the rc.c executor, not inline.
        builder.minimumFetchInterval = 1800;
        RemoteConfigSettings settings = new RemoteConfigSettings(builder);
        FirebaseRemoteConfigImpl rc = remoteConfigStringProvider.remoteConfig;
        rc.getClass();
        SettingsApplyTask settingsApply = new SettingsApplyTask(rc, settings);
        Tasks.call(rc.c, settingsApply);
        rc = remoteConfigStringProvider.remoteConfig;
        Context context = rc.context;
        // Collects key-to-value pairs from the defaults XML. If the resources are missing or
        // parsing fails, whatever was gathered so far, possibly nothing, is still used as the
        // defaults.
        HashMap<String, String> hashMap = new HashMap();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser parser = resources.getXml(2131755013);
                String namespace = null;
                int eventType = parser.getEventType();
                String key = null;
                String value = null;
                // Walks XmlPullParser events until end of document (1). Event 2 is a start tag, 3
                // an end tag and 4 text, so namespace holds the name of the tag whose text may
                // follow.
                while (eventType != 1) {
                    if (eventType == 2) {
                        namespace = parser.getName();
                    } else if (eventType == 3) {
                        // Closing an entry stores the pair only when both key and value were seen,
                        // then resets both so a missing tag in one entry cannot pick up the
                        // previous entry's text. For example,
                        // <entry><key>a</key><value>b</value></entry> stores a to b, while an
                        // entry with only <key>a</key> logs a warning and stores nothing.
                        String name = parser.getName();
                        if (name.equals("entry")) {
                            if (key != null && value != null) {
                                hashMap.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        namespace = null;
                    } else if (eventType == 4 && namespace != null) {
                        // Text is matched to its tag by a hashCode test confirmed with equals:
                        // index 0 for key, 1 for value, and -1 for any other tag, which logs a
                        // warning. Because namespace is cleared at every end tag, whitespace
                        // between tags is never read as a key or value.
                        int hashCode = namespace.hashCode();
                        int index = -1;
                        if (hashCode != 106079) {
                            if (hashCode == 111972721 && namespace.equals("value")) {
                                index = 1;
                            }
                        } else if (namespace.equals("key")) {
                            index = 0;
                        }
                        if (index != 0) {
                            if (index != 1) {
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                            } else {
                                value = parser.getText();
                            }
                        } else {
                            key = parser.getText();
                        }
                    }
                    eventType = parser.next();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        Task task;
        try {
            // The collected map becomes a JSONObject inside the defaults container written through
            // rc.f. A JSONException is logged and replaced by an already completed null task.
            b_2.a_2 defaultsBuilder = b_2.c();
            defaultsBuilder.a = new JSONObject(hashMap);
            task = rc.f.e(defaultsBuilder.a()).onSuccessTask(mainExecutor, new androidx.activity.result.c_2(9));
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            task = Tasks.forResult(null);
        }
        rc = remoteConfigStringProvider.remoteConfig;
        ConfigFetchHandler configFetchHandler = rc.g;
        d_2 dVar = configFetchHandler.h;
        dVar.getClass();
        // The fetch uses the interval stored in the d_2 settings and falls back to
        // ConfigFetchHandler.j when none is stored.
        long minimumFetchInterval = dVar.a.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.j);
        HashMap hashMap2 = new HashMap(configFetchHandler.i);
        // The headers are a copy of the handler's custom headers plus a fetch-type header, whose
        // value is the BASE fetch type followed by /1.
        hashMap2.put("X-Firebase-RC-Fetch-Type", ConfigFetchHandler.FetchType.BASE.getValue() + "/1");
        Task task2 = configFetchHandler.f.b();
        FetchCallable fetchCallable = new FetchCallable(configFetchHandler, minimumFetchInterval, hashMap2);
        // The f.b() task continues with FetchCallable on executor c, then a success step on the
        // main executor, then RemoteConfigUpdateHandler on rc.c. A failure at any stage skips the
        // later success steps.
        Task fetchTask = task2.continueWithTask(configFetchHandler.c, fetchCallable).onSuccessTask(mainExecutor, new androidx.activity.result.c_2(10));
        RemoteConfigUpdateHandler updateHandler = new RemoteConfigUpdateHandler(rc);
        Task task3 = fetchTask.onSuccessTask(rc.c, updateHandler);
        RemoteConfigFetchListener completeListenerFetch = new RemoteConfigFetchListener();
        // Binding the completion listener to the activity ties it to the activity's lifecycle, so
        // the Tasks API drops it when the activity stops.
        task3.addOnCompleteListener(remoteConfigStringProvider.activity, completeListenerFetch);
        // The provider is published while the fetch may still be running, and onCreate does not
        // wait for it.
        LorroLix.remoteConfigService = remoteConfigStringProvider;
        TextPixmapRenderer textPixmapRenderer = new TextPixmapRenderer();
        textPixmapRenderer.typefaceCache = new HashMap();
        textPixmapRenderer.activity = this;
        LorroLix.freeListener = textPixmapRenderer;
        // OverlayManager receives this activity and the decor view's root view.
        GameSupport.instance = new OverlayManager(this, (ViewGroup) getWindow().getDecorView().getRootView());
        // Builds the billing product list: fifteen consumables (six coin bundles, pass level,
        // saving coin, gold coupon and six packs), followed by three subscriptions, weekly,
        // monthly and yearly.
        ArrayList<Offer> offers = new ArrayList();
        offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins1.produceId));
        offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins2.produceId));
        offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins3.produceId));
        offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins4.produceId));
        offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins5.produceId));
        offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins6.produceId));
        offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.passLevel.produceId));
        offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.savingCoin.produceId));
        offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.goldCoupon.produceId));
        offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(com.fenvabex.entities.BuyPackType.pack1.produceId));
        offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(com.fenvabex.entities.BuyPackType.pack2.produceId));
        offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(com.fenvabex.entities.BuyPackType.pack3.produceId));
        offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(com.fenvabex.entities.BuyPackType.pack4.produceId));
        offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(com.fenvabex.entities.BuyPackType.pack5.produceId));
        offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(com.fenvabex.entities.BuyPackType.pack6.produceId));
        offers.add(new Offer().setType(OfferType.SUBSCRIPTION).setIdentifier(BuyCoinType.weekly.produceId));
        offers.add(new Offer().setType(OfferType.SUBSCRIPTION).setIdentifier(BuyCoinType.monthly.produceId));
        offers.add(new Offer().setType(OfferType.SUBSCRIPTION).setIdentifier(BuyCoinType.yearly.produceId));
        // The billing service built from these offers is the one onDestroy disposes.
        LorroLix.billingService = new BillingServiceImpl(this, offers);
        ActivityWrapper activityWrapper = new ActivityWrapper();
        activityWrapper.activity = this;
        ExternalLinks.handler = activityWrapper;
        // Lifecycle listeners receive onCreate last, after every service above is in place.
        for (LifecycleListener lifecycleListener : LorroLix.lifecycles) {
            lifecycleListener.onCreate();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Listeners receive onDestroy before billing is disposed.
        for (LifecycleListener lifecycleListener : LorroLix.lifecycles) {
            lifecycleListener.onDestroy();
        }
        ManagedTracker billingService = LorroLix.billingService;
        if (billingService != null) {
            ((BillingServiceImpl) billingService).dispose();
        }
        // Clearing the static field makes later null checks, such as the one in onActivityResult,
        // find no billing service.
        LorroLix.billingService = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        for (LifecycleListener lifecycleListener : LorroLix.lifecycles) {
            lifecycleListener.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        for (LifecycleListener lifecycleListener : LorroLix.lifecycles) {
            lifecycleListener.onResume();
        }
        try {
            // System UI flags are set again on every resume with the same combined value as in
            // onCreate, here without the API level check. A failure is only printed.
            getWindow().getDecorView().setSystemUiVisibility(1792 | 2 | 4096 | 4 | 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        for (LifecycleListener lifecycleListener : LorroLix.lifecycles) {
            lifecycleListener.getClass();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        for (LifecycleListener lifecycleListener : LorroLix.lifecycles) {
            lifecycleListener.onStop();
        }
    }
}
