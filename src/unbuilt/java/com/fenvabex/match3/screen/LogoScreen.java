/*
 * Shows the logo on a white background while this screen's resource phase loads, then switches to
 * LoadingScreen and disposes itself. During UI setup it restores the last used login platform from
 * preferences onto the login service and starts the game's tasks. Disposal also frees the logo
 * texture created in initScreenUIs.
 */
package com.fenvabex.match3.screen;

import a.a.b.b.h.k;

import app.game.framework.platform.login.LoginServiceImpl;
import app.game.framework.utils.ActorLayout;
import app.game.logic.data.PlayerData;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.utils.PhaseResourceLoader;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VScreen;

public class LogoScreen extends VScreen {

	public LogoScreen(VGame game) {
		super(game);
	}
	
	public Texture texture;
	
	
	private void initTasks() {
    	game.initTasks();
    }

	private void loadPlatform() {
		Preferences pre = PlayerData.getInstance().preferences;
		String lastPlatform = k.a(pre, "LoginPlatform", null);
		LorroLix.LoginPlatform p = null;
		// The stored code is compared with each of the four known platform codes; a missing or
		// unknown code leaves the service's platform unchanged.
		if ( lastPlatform != null ) {
			if ( lastPlatform.equals(LorroLix.LoginPlatform.facebook.code) ) {
				p =  LorroLix.LoginPlatform.facebook;
			} else if ( lastPlatform.equals(LorroLix.LoginPlatform.gpgs.code) ) {
				p=  LorroLix.LoginPlatform.gpgs;
			} else if ( lastPlatform.equals(LorroLix.LoginPlatform.weibo.code) ) {
				p =  LorroLix.LoginPlatform.weibo;
			} else if ( lastPlatform.equals(LorroLix.LoginPlatform.gamecenter.code) ) {
				p =  LorroLix.LoginPlatform.gamecenter;
			}
		}
		if ( p != null && LorroLix.loginService != null ) {
			((LoginServiceImpl) LorroLix.loginService).platform = p;
		}
	}

    @Override
    public void afterRender(float dt) {
        boolean isDone = PhaseResourceLoader.getInstance().updateLoading();
        if (isDone) {
        	game.setScreen(LoadingScreen.class);
        	// Disposing right after switching releases this screen's stage and the logo texture.
        	this.dispose();
        }
    }
    
    
    
	@Override
	public void clearScreen() {
		// Clears to white each frame, so areas the logo doesn't cover stay white.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}
	
	@Override
    public void dispose() {
        super.dispose();
        // texture is created in initScreenUIs, so dispose relies on that method having run.
        texture.dispose();
    }

	@Override
	public void initScreenUIs() {
		texture = ActorLayout.loadTexture("imageCommon/logo.png");
    	Image logo = new Image(texture);
    	ActorLayout.placeOnStage(logo, stage);
    	stage.addActor(logo);
    	//尝试加载上一次登陆平台
        loadPlatform();
    	initTasks();
    	k.d();
	}
	

	@Override
	public void loadResources() {
		PhaseResourceLoader.getInstance().loadPhase(LogoScreen.class.getName());
	}
    
}
