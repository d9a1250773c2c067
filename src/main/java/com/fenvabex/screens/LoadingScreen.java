/*
 * Shows the main loading screen with a progress bar and a percentage label, then routes the player
 * once loading completes. Each frame, afterRender updates the bar and label and polls
 * ResourceLoader. On the first completed frame it records a start time and a newStart flag. It
 * then either handles the first launch, with optional developer rewards and the remote tutorial
 * route, or opens MenuScreen.
 */
package com.fenvabex.screens;

import app.asset.GameAssets;
import app.config.GameConfig;
import app.core.AdManager;
import app.core.PlayerStore;
import app.lifecycle.ValueProvider;
import app.screens.success.BarLabelPanel;
import app.text.I18n;
import app.text.ResourceLoader;
import app.log.Logger2;
import app.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VScreen;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.utils.LevelDataReaderAgent;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;

public class LoadingScreen extends VScreen {

    BarLabelPanel ui = new BarLabelPanel();

    String loadingString;

    /**
     * Guards the one-time routing, since afterRender keeps running every frame after loading
     * completes.
     */
    boolean jumping;

    public LoadingScreen(VGame game) {
        super(game);
    }

    @Override
    public void initAudios() {
        SoundPlayer.playMusic("music.level.bg");
    }

    @Override
    public void initProperties() {
        super.initProperties();
        jumping = false;

        loadingString = I18n.getString("vstring/label_loading");
    }

    @Override
    public void initScreenUIs() {
        AdManager.hideBanner();
        super.setShowBannerBg(false);
        super.bindUI("ui/screen/loading_screen.xml");
        BarLabelPanel ui = this.ui;
        Group root = stage.getRoot();
        ui.titleLabel = root.findActor("loadingLabel");
        Group loadingGroup = root.findActor("loadingGroup");
        Image gameName = root.findActor("gameName");
        ui.progressBar = root.findActor("progressBar");
    }

    @Override
    public void afterRender(float deltaTime) {
        float itemProgress = GameAssets.getInstance().context.assetManager.getProgress();

        ui.progressBar.setProgress(itemProgress);
        BarLabelPanel uiData = ui;
        // Progress is truncated to a whole percent: 0.456 becomes 45 and is shown as the loading
        // text followed by " ... 45%".
        int value = (int)(itemProgress*100);
        String val = loadingString + " ... " + value + "%";
        uiData.titleLabel.setText(val);

       boolean loaded = ResourceLoader.update();
       if(loaded&&!jumping){
           jumping = true;
           startPlay();
           game.putData("newStart",true);

           // firstPlay reads as true when it was never stored. It is written false before routing,
           // so the first-launch path runs only once.
           boolean passFirstPlay = PlayerStore.getInstance().settings.getBoolean("firstPlay", true);
           if(passFirstPlay) {
               PlayerStore.getInstance().settings.putBoolean("firstPlay",false,true);
               checkReward();
               foward();
           }else{
               game.goScreen(MenuScreen.class);
           }
       }
    }

    private void checkReward() {
        // Only when devRewards is on, this grants 10000 stars, 400 savingCoins, 100000 coins and
        // 20 of every booster type, stored under that type's code.
        if(GameConfig.devRewards){
            PlayerStore.getInstance().settings.putInt("stars", 10000, true);
            PlayerStore.getInstance().settings.putInt("savingCoins", 400, true);
            PlayerStore.getInstance().settings.putInt("coins", 100000, true);

            for(BoosterType boosterType:BoosterType.values()){
                PlayerStore.getInstance().settings.putInt(boosterType.code, 20, true);
            }
        }
    }

    private void startPlay() {
        // Overwritten with the current time in milliseconds each time this screen finishes
        // loading.
        PlayerStore.getInstance().settings.putLong(true, "startTime", System.currentTimeMillis());
    }

    private void foward() {
        // Defaults to 0 when no remote config service exists. A value of 0 opens GameScreen on
        // level 1 with its data under key_levelData, 1 opens MenuScreen, and any other value is
        // logged and also opens MenuScreen.
        String value = "0";
        ValueProvider remoteConfigService = LorroLix.remoteConfigService;
        if(remoteConfigService!=null){
            value = remoteConfigService.getValue();
        }
        if("0".equals(value)){
            LevelDataDefinition data = LevelDataReaderAgent.getLevelData(1);
            HashMap<String, Object> params = new HashMap<>();
            params.put(GameScreen.key_levelData,data);
            GameHolder.get().goScreen(GameScreen.class,params);
        }else if("1".equals(value)){
            GameHolder.get().goScreen(MenuScreen.class);
        }else{
            Logger2.log("参数配置有误，tutorial_mode="+value);
            GameHolder.get().goScreen(MenuScreen.class);
        }
    }

    @Override
    public void loadResources() {
        ResourceLoader.dispatch(this.getClass().getName());
    }
}
