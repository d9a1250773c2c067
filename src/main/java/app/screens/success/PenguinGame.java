/*
 * Game entry class on VGame that fills in its lifecycle hooks. beforeStart sets the asset cache
 * key from the configured game name. On desktop only, initTasks sets up the shared
 * LocalConfigStore, sends an HTTP GET for remote configs when the stored ones are older than the
 * interval, and then publishes the config chain as LorroLix.remoteConfigService. pause writes the
 * time into the player settings, and resume reads it back to decide whether to show an ad. start
 * opens LogoScreen, and dispose releases billing and the shared instances.
 */
package app.screens.success;

import app.asset.GameAssets;
import app.asset.InstanceManager;
import app.asset.PreferenceCache;
import app.billing.BillingServiceImpl;
import app.callback.ActionChain;
import app.core.AdManager;
import app.core.LocalConfigStore;
import app.core.PlayerStore;
import app.core.RemoteConfigCallback;
import app.config.GameConfig;
import app.http.LoadAllRemoteConfigsListener;
import app.api.ResultCallback;
import server.ServerConfig;
import app.util.ConfigManager;
import app.log.Logger2;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VGameListener;
import com.fenvabex.screens.LogoScreen;
import com.fenvabex.screens.PhaseLoadingScreen;
import com.lorrolix.common.LorroLix;

public final class PenguinGame extends VGame {

  public PenguinGame(VGameListener gameListener) {
    super(gameListener);
  }

  @Override
  public void beforeStart() {
    Logger2.log("beforeStart()");
    // Reads "game_name" from ConfigManager, so anything using GameAssets.cacheKey must run after
    // this hook.
    GameAssets.cacheKey = ConfigManager.getInstance().getString("game_name");
  }

  @Override
  public void dispose() {
    Gdx.app.log("BubblePenguin", "MyGame.dispose()");
    super.dispose();
    // The billing service is disposed only when present and is set to null either way, so a second
    // dispose call does not dispose it again. The cast throws ClassCastException if another
    // implementation is installed.
    if (LorroLix.billingService != null)
      ((BillingServiceImpl) LorroLix.billingService).dispose();
    LorroLix.billingService = null;
    GameConfig.disposed = true;
    InstanceManager.disposeAll();
  }

  @Override
  public void initLoadingScreen() {
    loadingScreen = new PhaseLoadingScreen(this);
  }

  @Override
  public void initTasks() {
    // On any platform other than desktop this method does nothing, and
    // LorroLix.remoteConfigService is left as it was.
    if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
      app.callback.ActionChain remoteConfig = new app.callback.ActionChain(6, false);
      // Creates the shared store only on first use, with 1800 seconds and the "_remoteConfig"
      // preferences; a store that already exists is reused with its own settings.
      if (LocalConfigStore.instance == null) {
        LocalConfigStore store = new LocalConfigStore();
        store.intervalSeconds = 1800;
        store.settings = PreferenceCache.getPreferences("_remoteConfig");
        LocalConfigStore.instance = store;
      }
      LocalConfigStore configStore = LocalConfigStore.instance;
      remoteConfig.config = configStore;
      // Whether new or reused, the store leaves this line at 3600 seconds, replacing the 1800 set
      // on creation before anything reads it.
      configStore.intervalSeconds = 3600;
      Logger2.log("loadRemoteConfigs() - start");
      // Worked example with 3600 seconds: the threshold is 3,600,000 ms, so a LAST_TIME 3,000,000
      // ms in the past skips the request and one 4,000,000 ms in the past sends it.
      long lastTime = configStore.settings.getLong("LAST_TIME");
      // fetch again only once the stored configs are older than the interval
      if (System.currentTimeMillis() - lastTime >= configStore.intervalSeconds * 1000) {
        Logger2.log("loadRemoteConfigsNow()");
        RemoteConfigCallback callback = new RemoteConfigCallback(configStore);
        Logger2.debug("loadAllRemoteConfigs()");
        // The GET carries the server API key in the X-API-Key header and goes to
        // URL_REMOTE_CONFIG. Gdx.net.sendHttpRequest is asynchronous, so initTasks returns before
        // any response and LoadAllRemoteConfigsListener handles it later with the callback bound
        // to configStore.
        Net.HttpRequest request = new Net.HttpRequest("GET");
        request.setHeader("X-API-Key", ServerConfig.instance.apiKey);
        request.setUrl(ServerConfig.instance.getValue("URL_REMOTE_CONFIG"));
        // The result is preset as a failure with message "error" before the request is sent and is
        // handed to the listener.
        ResultCallback.ApiResult result = new ResultCallback.ApiResult();
        result.success = false;
        result.message = "error";
        Gdx.net.sendHttpRequest(request, new LoadAllRemoteConfigsListener(result, callback));
      }
      // Set even when no request was sent, so on desktop the service is published whether or not
      // the configs were stale.
      LorroLix.remoteConfigService = remoteConfig;
    }
  }

  @Override public void pause() {
    super.pause();
    PlayerStore playerStore = PlayerStore.getInstance();
    long currentTime = System.currentTimeMillis();
    // Writes the pause time under "pauseTime"; resume reads the same key to measure how long the
    // game was away.
    playerStore.settings.putLong(true, "pauseTime", currentTime);

  }

  @Override public void resume() {
    super.resume();
    PlayerStore playerStore = PlayerStore.getInstance();
    // Worked example: a resume 90,000 ms after the pause returns without an ad, while one 150,000
    // ms after calls AdManager.show(); the cut-off is 120,000 ms, two minutes.
    long elapsedMillis = System.currentTimeMillis() - playerStore.settings.getLong("pauseTime");
    if (elapsedMillis < 120000L) {
      return;
    }
    AdManager.show();
  }

  @Override
  public void start() {
    super.start();
    // The screen is chosen by class after the base start has run.
    setScreen(LogoScreen.class);
  }
}
