/*
 * Shows a centered logo on a white background while ResourceLoader works, and moves to
 * LoadingScreen once it reports done. Building the UI also starts the user check. A stored user
 * with a positive id is looked up on the server with an asynchronous GET. Any other user is handed
 * to UserSaver.syncUser(). In both cases game.initTasks() runs at once, without waiting for the
 * server's reply.
 */
package com.fenvabex.screens;

import app.tasks.TimeFormat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VScreen;
import com.lorrolix.common.LorroLix;

import app.core.ActivationCallback;
import app.core.AdManager;
import app.core.Defaults;
import app.core.PlayerStore;

import app.text.ResourceLoader;

import app.http.FindUserListener;

import app.model2.SocializeUser;

import app.log.Logger2;
import app.util.UiHelper;

import app.prefs.PrefStore;

import app.api.ResultCallback;
import server.ServerConfig;

import sync.UserSaver;

public class LogoScreen extends VScreen {
	/**
	 * The logo's texture is created in initScreenUIs and released in dispose, so dispose relies on
	 * initScreenUIs having run first.
	 */
	Texture texture;

	public LogoScreen(VGame game) {
		super(game);
	}

	@Override
	public void afterRender(float delta) {
		// This screen checks the loader again on each call until update() returns true. It then
		// hands over to LoadingScreen and frees its own logo texture.
		if (ResourceLoader.update()) {
			game.setScreen(LoadingScreen.class);
			dispose();
		}
	}

	@Override
	public void clearScreen() {
		// All four channels at 1 clear the colour buffer to opaque white.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	@Override
	public void dispose() {
		super.dispose();
		texture.dispose();
	}

	private void initTasks() {
		SocializeUser user = PlayerStore.getInstance().buildGameState().user;
		Logger2.info("checkRegister() - socializeUser=" + user);
		Integer serverUserId = user.id;
		int localUserId = Defaults.defaultValue;
		// A null or non-positive id counts as not registered and takes the sync branch.
		if (serverUserId != null && serverUserId.intValue() > 0) {
			// Look the registered user up on the server
			String userId = "" + user.id;
			ActivationCallback callback = new ActivationCallback();
			Logger2.debug("findUser() - filed=id,value=" + userId);
			// The lookup URL is built from the URL_USER server setting, the filter text id,eq, and
			// the user id. The request carries the API key header and a 10000 ms timeout.
			String url = TimeFormat.concat(ServerConfig.instance.get("URL_USER"), "?filter=id,eq,", userId);
			Net.HttpRequest request = new Net.HttpRequest("GET");
			request.setUrl(url);
			request.setHeader("X-API-Key", ServerConfig.instance.apiKey);
			request.setTimeOut(10000);
			// The result starts as a failure with message "error"; FindUserListener receives it
			// together with the activation callback.
			ResultCallback.ApiResult result = new ResultCallback.ApiResult();
			result.success = false;
			result.message = "error";
			Gdx.net.sendHttpRequest(request, new FindUserListener(result, callback));
		} else {
			UserSaver.syncUser();
		}
		// Gdx.net.sendHttpRequest returns before the response arrives, so this runs whether or not
		// the lookup has finished.
		game.initTasks();
	}

	private void loadPlatform() {
		PrefStore settings = PlayerStore.getInstance().settings;
		String platform = settings.getString("LoginPlatform", null);
		LorroLix.LoginPlatform loginPlatform = null;
		if (platform != null) {
			 if (platform.equals((loginPlatform = LorroLix.LoginPlatform.facebook).code)) 
				 ;
			else if (platform.equals((loginPlatform = LorroLix.LoginPlatform.gpgs).code)) 
				;
			else if (platform.equals((loginPlatform = LorroLix.LoginPlatform.weibo).code)) 
				;
			else if (platform.equals((loginPlatform = LorroLix.LoginPlatform.gamecenter).code)) 
				;
			else 
				loginPlatform = null;
		}
		if (loginPlatform != null && LorroLix.loginService != null) {
			// No login action is taken here.
		}
	}

	@Override
	public void initScreenUIs() {
		AdManager.init();
		super.setShowBannerBg(false);

		// The logo is built and centered before the platform and user steps run, so it is already
		// on the stage when they start.
		this.texture = new Texture(Gdx.files.internal("libres/logo.png"));
		Image logo = new Image(this.texture);
		UiHelper.center(logo, stage);
		stage.addActor(logo);

		this.loadPlatform();
		this.initTasks();
	}

	@Override
	public void loadResources() {
		ResourceLoader.dispatch(this.getClass().getName());
	}

}
