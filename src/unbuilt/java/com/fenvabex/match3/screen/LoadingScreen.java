/*
 * Shows loading progress for this screen's resource phase and, once it is done, prepares the
 * player and picks the next screen. When loading finishes, afterRender sets a head image for a
 * logged-in user and records the start. It then either takes the firstPlay branch, which grants
 * debug rewards and follows the remote tutorial_mode value, or goes to the menu. jumping makes
 * that sequence run once.
 */
package com.fenvabex.match3.screen;

import a.a.b.b.h.k;

import app.game.LoadingScreenUI;
import app.config.GameConfig;
import app.game.framework.platform.login.LoginServiceImpl;
import app.game.framework.utils.LogUtil;
import app.util.SoundPlayer;
import app.game.logic.data.PlayerData;

import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.utils.PhaseResourceLoader;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VScreen;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.enums.BoosterType;
import com.fenvabex.match3.utils.LevelDataReaderAgent;

import java.util.HashMap;
import java.util.Map;

public class LoadingScreen extends VScreen {

	public LoadingScreen(VGame game) {
		super(game);
	}
	
	public LoadingScreenUI ui = new LoadingScreenUI();
	public boolean jumping;
    public String loadingString;
    
    private void checkReward() {
    	// Does nothing outside debug mode; in debug mode every booster type receives 20.
    	if (GameConfig.debugMode) {
			//给一些初始奖励
    		PlayerData.getInstance().addCoins(10000);
    		PlayerData.getInstance().addGems(400);
    		PlayerData.getInstance().addScore(100000);
    		for(BoosterType type : BoosterType.values()) {
    			PlayerData.getInstance().addBooster(type, 20);
    		}
		} 
    }
    
    private void checkSetHeadImage() {
		if (null != LorroLix.loginService && ((LoginServiceImpl) LorroLix.loginService).isLoggedIn()) {
			SocializeUser user = PlayerData.getInstance().getGameUser().user;
			String headPicFileName = user.getHeadPicFileName();
    		
			// Only a logged-in user whose head file name is missing or doesn't start with "head"
			// gets one picked by PlayerData and stored on the user.
			if (headPicFileName == null || !headPicFileName.startsWith("head")) {
				headPicFileName =  PlayerData.getInstance().getHeadPicFileName(user);
				user.setHeadPicFileName(headPicFileName);
				k.g();
			}

		}
	}
    
	/**
	 * 根据 tutorial_mode 直接进入第一关或进入开始游戏界面
	 */
    private void foward() {
    	// Without a remote config service the mode falls back to "0", which opens level 1
    	// directly.
    	String tutorialMode = LorroLix.remoteConfigService != null ? LorroLix.remoteConfigService.getString("tutorial_mode", "0") : "0";
    	if ("0".equals(tutorialMode)) {//直接进入游戏
			LevelDataDefinition data = LevelDataReaderAgent.getLevelData(1);
			Map<String,Object> param = new HashMap<String,Object>();
			param.put("levelData", data);
			GameHolder.get().goScreen(GameScreen.class,param);
		} else if ("1".equals(tutorialMode)) {
			//进入开始游戏界面
			GameHolder.get().goScreen(MenuScreen.class);
		} else {
			// Any value other than "0" or "1" is logged and handled like "1".
			LogUtil.log("参数配置有误，tutorial_mode=" + tutorialMode);
			GameHolder.get().goScreen(MenuScreen.class);
		}
    }
    
    private void startPlay() {
    	long startTime = System.currentTimeMillis();
    	k.a(PlayerData.getInstance().preferences, "startTime", startTime, true);
    }


    @Override
    public void afterRender(float dt) {
        float progress = LorroLix.resourceLoader.resourcesByPhase.getProgress();
        ui.progressBar.setProgress(progress);
        // The percentage is truncated, e.g. progress 0.456 shows 45%.
        ui.loadingLabel.setText(loadingString+" ... "+(int)(progress*100) + "%");
        boolean isDone = PhaseResourceLoader.getInstance().updateLoading();
        if (isDone && !jumping) {
        	jumping = true;
        	checkSetHeadImage();
        	startPlay();
        	// newStart is stored before any screen switch, so it is set whichever screen opens
        	// next.
        	game.putData("newStart", true);
        	if (k.a(PlayerData.getInstance().preferences, "firstPlay", true)) {
        		k.a(PlayerData.getInstance().preferences, "firstPlay", false, true);
        		// Rewards are granted before foward, so they are already in place when level 1 or
        		// the menu opens.
        		checkReward();
				foward();
			} else {
				game.goScreen(MenuScreen.class);
			}
        }
    }
    
	@Override
	public void initAudios() {
		SoundPlayer.playMusic("music.level.bg");
	}
	
	@Override
	public void initProperties() {
		jumping = false;
		loadingString =  LorroLix.localization.getString("vstring/label_loading");
	}

	@Override
	public void initScreenUIs() {
		super.bindUI("ui/screen/loading_screen.xml");
    	ui.bind(stage.getRoot());
    	k.d();
	}
  

	@Override
	public void loadResources() {
		PhaseResourceLoader.getInstance().loadPhase(LoadingScreen.class.getName());
	}
    
}
