/*
 * Main menu screen that binds its layout, shows play, login or guest buttons by login state, and
 * runs login through a dialog whose result returns via callback. On show it first checks the
 * package signature, then a pending login, then consent and sync state. Per-frame hooks show a
 * loading indicator until sync finishes and keep loading the level screen's resources in the
 * background. The back key closes loading, then toggles a quit dialog.
 */
package com.fenvabex.match3.screen;

import lib.common.base.scene.tools.ActorUtils;

import app.game.MenuScreenUI;
import app.game.bmob.BmobConfig;
import app.config.GameConfig;
import app.game.common.util.ActorLayout;
import app.util.SoundPlayer;
import app.game.common.platform.android.AndroidPlatformService;
import app.game.common.platform.android.ApkSignatureChecker;
import app.game.common.platform.login.PlatformLoginService;
import app.game.common.service.LoginService;
import app.game.common.service.PlatformService;
import app.game.match3.data.PlayerData;
import app.game.match3.data.SyncManager;
import app.game.match3.view.dialog.ApkCrackDialog;
import app.game.match3.view.dialog.ConsentDialog;
import app.game.match3.view.dialog.LoginDialog;
import app.game.match3.view.dialog.QuitGameDialog;
import app.widget.scene.message.DebugLog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;
import com.fenvabex.common.utils.PhaseResourceLoader;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VScreen;
import com.fenvabex.frame.VUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * main UI screen
 */

public class MenuScreen extends VScreen implements LorroLixCallback {

	/**
	 * Context-map keys read by setContextMap to set the flags of the same name.
	 */
	public static final String key_willLogin = "willLogin";
	public static final String key_willSync = "willSync";

	public MenuScreenUI ui = new MenuScreenUI();

	/**
	 * Pending-login flag, consumed once by show(), which clears it before starting login.
	 */
	public boolean willLogin = false;
	public boolean willSync = false;

	/**
	 * Stays false until afterRender sees the background resource phase complete, then stops
	 * further polling.
	 */
	public boolean setLoaded = false;

	public MenuScreen(VGame root) {
		super(root);
		willLogin = false;
	}

	/**
	 * Returns true when the check is skipped or no platform service exists. Otherwise returns true
	 * only when both fingerprints are non-null and equal after trimming, so a missing current
	 * fingerprint counts as a failure.
	 */
	private boolean checkApkSign() {

		if(GameConfig.skipSignCheck || LorroLix.platformService == null){
			return true;
		}

		// compare the installed package's certificate fingerprint with the expected one
		ApkSignatureChecker checker = new ApkSignatureChecker(((AndroidPlatformService)LorroLix.platformService).context);
		checker.expectedSign = "11:8B:72:1E:4C:0D:E8:50:50:E3:3F:F9:01:34:0A:B4:D8:FA:D3:AE";
		if(checker.expectedSign != null && checker.currentSign != null) {
			checker.currentSign = checker.currentSign.trim();
			checker.expectedSign = checker.expectedSign.trim();
			return checker.currentSign.equals(checker.expectedSign);
		}
		return false;
	}

	/**
	 * Returns true when the stored "acceptConsent" preference is absent or false, meaning the
	 * consent dialog still has to be shown.
	 */
	private boolean checkConsent() {
		return !ActorUtils.getBoolean(PlayerData.getInstance().preferences, "acceptConsent", false);
	}
	
	/**
	 * All three buttons are hidden first, so only the branch taken decides what shows. moveBy is
	 * relative, so each logged-in call shifts play 100 units further up.
	 */
	private void checkVisible() {
		ui.guestButton.setVisible(false);
		ui.playButton.setVisible(false);
		ui.registerButton.setVisible(false);
		
		if(PlayerData.getInstance().getUserProfile().loggedIn) {
			ui.playButton.moveBy(0, 100);
			ui.playButton.setVisible(true);
		}
		else {
			ui.guestButton.setVisible(true);
			ui.registerButton.setVisible(true);
			ui.playButton.setVisible(true);
		}
	}
	
	@Override
	public void initAudios() {
		SoundPlayer.playMusic("music.level.bg");
	}

	@Override
	public void initScreenUIs() {
		// The layout must be bound before ui.bind, because the UI fields are looked up under the
		// stage root it fills.
		super.bindUI("ui/screen/menu_screen.xml");
		ui.bind(stage.getRoot());

		if(LorroLix.platform == LorroLix.Platform.ios) {
			ui.gameCenterIcon.setDrawable(ActorLayout.loadDrawable("core/gameCenter"));
		}
		
		postProcessUI();

		checkVisible();
	}
	
	private void postProcessUI() {
		
	}
	
	/**
	 * While true, both button listeners ignore clicks and back() only hides the indicator.
	 */
	public boolean isLoading = false;
	
	private void hideLoading() {
		ui.loadingIndicator.setVisible(false);
		isLoading = false;
	}
	
	private void showLoading() {
		ui.loadingIndicator.setVisible(true);
		isLoading = true;
	}

	@Override
	public void bindListeners() {
		ui.loginButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {

				if(isLoading) return;

				SoundPlayer.playSound("sound.button.click");
				PlatformService platformService = LorroLix.platformService;
				AndroidPlatformService cdService = (AndroidPlatformService)platformService;
				// A null service skips the network check and goes straight to login.
				if(cdService != null && !cdService.isNetworkAvailable()) {
					alertNetworkDialog();
				} else {
					startLogin();
				}
			}
		});
		
		ui.playButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {

				if(isLoading) return;

				// Dropping the listeners right away stops a second tap from requesting the level
				// screen twice.
				ui.playButton.clearListeners();

				SoundPlayer.playSound("sound.button.click");

				game.goScreen(LevelScreen.class);
			}
		});
	}

	private void showApkCrackDialog() {
		ApkCrackDialog crackDialog = (ApkCrackDialog) new ApkCrackDialog().build();
		stage.addActor(crackDialog);
		ActorLayout.centerInStage(crackDialog, stage);
	}

	public QuitGameDialog quitGameDialog;
	/**
	 * Lets back() tell whether its next press should close the quit dialog or open one.
	 */
	public boolean isShowingExitDialog = false;

	private void showConsentDialog() {
		ConsentDialog consentDialog = (ConsentDialog) new ConsentDialog().build();
		stage.addActor(consentDialog);
		ActorLayout.centerInStage(consentDialog, stage);
	}

	@Override
	public void show() {
		super.show();

		// The branches are exclusive: a failed signature check blocks both pending login and the
		// consent dialog.
		boolean validSign = checkApkSign();
		if(!validSign) {
			showApkCrackDialog();

			LoginService loginService = LorroLix.loginService;

			// The failure is reported against the user's object id only when a login session
			// exists.
			if(loginService != null  && ((PlatformLoginService)loginService).isLoggedIn()){
				SocializeUser user = PlayerData.getInstance().getUserProfile().user;
				BmobConfig.service.setCrack(user.getObjectId(), true, null);
			}
		}
		else if(willLogin) {
			willLogin = false;
			startLogin();
		}
		else {
			if(checkConsent()) {
				showConsentDialog();
			}

			// Sync state 1 turns on the loading wait in beforeRender; any other state leaves it
			// off.
			willSync = SyncManager.getInstance().state == 1;
		}

		ActorUtils.refresh();
	}

	@Override
	public void beforeRender(float delta) {
		super.beforeRender(delta);

		// Each frame while waiting, state 2 ends the wait and hides the indicator; any other state
		// keeps it shown.
		if(willSync){
			boolean isSyncOk = SyncManager.getInstance().state == 2;
			if(isSyncOk) {
				willSync = false;
				hideLoading();
			}
			else {
				showLoading();
			}
		}
	}

	@Override
	public void afterRender(float delta) {

		if(! setLoaded) {
			// Polled every frame until it reports completion; after that the phase named after
			// LevelScreen is unloaded once.
			boolean complete = PhaseResourceLoader.getInstance().updateLoading();
			if (complete) {
				PhaseResourceLoader.getInstance().unloadPhase(LevelScreen.class.getName());
				setLoaded = true;
			}
		}
	}

	@Override
	public void loadResources() {
		// The level screen's phase is queued only when the game's "newStart" value is true, with
		// false as the default.
		boolean movedFromInit = game.getBooleanValue("newStart", false);
		if(movedFromInit) {
			PhaseResourceLoader.getInstance().loadPhase(LevelScreen.class.getName());
		}
	}

	@Override
	public void back() {
		SoundPlayer.playSound("sound.button.click");

		// While loading, back only hides the indicator and does not cancel a pending login
		// request.
		if(isLoading) {
			hideLoading();
		} else {
			if(isShowingExitDialog && quitGameDialog != null) {
				quitGameDialog.hide(null);

				quitGameDialog = null;
				isShowingExitDialog = false;
			}
			else {
				isShowingExitDialog = true;
				quitGameDialog = (QuitGameDialog) new QuitGameDialog().build();

				stage.addActor(quitGameDialog);
				ActorLayout.centerInStage(quitGameDialog, stage);

				// Shared by dismiss and close so either path resets the flag and reference, and
				// the next back press opens a fresh dialog.
				Runnable cb = new Runnable() {
					@Override
					public void run() {
						isShowingExitDialog = false;
						quitGameDialog = null;
					}
				};

				quitGameDialog.dismissCallback = cb;
				quitGameDialog.setCloseCallback(cb);
				quitGameDialog.exitCallback = new Runnable() {
					@Override
					public void run() {
						Gdx.app.exit();
					}
				};
			}
		}
	}

	//=== SYS ===//

	private void startLogin() {
		// With no login service nothing happens, so the login button shows no dialog.
		LoginService loginService = LorroLix.loginService;
		if(loginService != null) {
			LoginDialog loginDialog = (LoginDialog) new LoginDialog().build();
			stage.addActor(loginDialog);
			ActorLayout.centerInStage(loginDialog, stage);
			loginDialog.facebookCallback = new Runnable() {
				@Override
				public void run() {
					// Both provider callbacks show loading before calling login, and set
					// loginPlatform first so login uses the chosen provider; passing this screen
					// routes the result to callback().
					showLoading();

					LorroLix.LoginPlatform loginPlatform = LorroLix.LoginPlatform.facebook;
					((PlatformLoginService)LorroLix.loginService).loginPlatform = loginPlatform;
					((PlatformLoginService)LorroLix.loginService).login(MenuScreen.this);
				}
			};
			loginDialog.googleCallback = new Runnable() {
				@Override
				public void run() {
					showLoading();
					LorroLix.LoginPlatform loginPlatform = LorroLix.LoginPlatform.gpgs;
					// On iOS this button logs in through Game Center instead of Google Play Games.
					if(LorroLix.platform == LorroLix.Platform.ios) {
						loginPlatform = LorroLix.LoginPlatform.gamecenter;
					}
					PlatformLoginService platformLoginService = (PlatformLoginService)LorroLix.loginService;
					platformLoginService.loginPlatform = loginPlatform;
					platformLoginService.login(MenuScreen.this);
				}
			};
		}
	}

	public void alertNetworkDialog() {
		showErrorMsg(LorroLix.localization.getString("vstring/msg_no_network"));
	}

	private void showErrorMsg(String msg) {
		// Messages are dropped if the screen has no stage.
		if(getStage() == null) return;
		DebugLog.createMessage(msg).show(stage);
	}

	//=== CALLBACK ===//

	@Override
	public void callback(final CallbackData callbackData) {
		// The indicator is hidden on the calling thread, while navigation and messages are posted
		// to run on the render thread.
		hideLoading();
		final boolean result = callbackData.result;
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if(result) {
					Map<String, Object> map = (Map<String, Object>) callbackData.data;
					Object firstLoginObj = map.get("firstLogin");

					// A missing "firstLogin" entry counts as false. The entry is then set to false
					// in the returned map, and the value read is passed on as "firstLoginReward".
					boolean firstLogin = Boolean.FALSE;
					if(firstLoginObj != null){
						firstLogin = (boolean)firstLoginObj;
					}

					map.put("firstLogin", false);

					Map<String, Object> __map = new HashMap<String, Object>();
					__map.put("firstLoginReward", firstLogin);
					game.goScreen(LevelScreen.class, __map);
				}
				else {
					String msg = LorroLix.localization.getString(callbackData.msg);
					// An empty or missing translation of the failure key falls back to the generic
					// login-failed text.
					if(msg == null || "".equals(msg)) {
						msg = LorroLix.localization.getString("vstring/msg_login_failed");
					}
					showErrorMsg(msg);
				}
			}
		});
	}

	@Override
	public void setContextMap(Map<String, Object> map) {
		// Only keys present in the map overwrite the flags; absent keys keep their current values.
		if(map == null) return;
		if(map.containsKey(key_willLogin)) {
			willLogin = VUtil.getBooleanValue(map, key_willLogin, false);
		}

		if(map.containsKey(key_willSync)) {
			willSync = VUtil.getBooleanValue(map, key_willSync, false);
		}
	}

}
