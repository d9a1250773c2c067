/*
 * Shows a loading screen while locale values and fonts load, then opens MenuScreen. initProperties
 * queues the values folder and the fonts file, and loadResources dispatches loading for this
 * screen class. Each frame, afterRender updates the progress bar from the asset manager and polls
 * ResourceLoader until it reports done.
 */
package com.fenvabex.screens;

import app.asset.GameAssets;
import app.core.AdManager;
import app.screens.success.ProgressHolder;
import app.text.ResourceLoader;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VScreen;

public class LoadingLocaleScreen extends VScreen {

    ProgressHolder ui = new ProgressHolder();

    /**
     * Set on the first frame after loading finishes, so later frames don't request the menu screen
     * again.
     */
    boolean jumping;

    public LoadingLocaleScreen(VGame game) {
        super(game);
    }

    @Override
    public void initScreenUIs() {
        AdManager.hideBanner();
        super.setShowBannerBg(false);
        super.bindUI("ui/screen/loading_locale_screen.xml");
        ProgressHolder ui = this.ui;
        Group root = stage.getRoot();
        Group loadingGroup = root.findActor("loadingGroup");
        Image gameName = root.findActor("gameName");
        ui.progressBar = root.findActor("progressBar");
    }

    @Override
    public void afterRender(float deltaTime) {
        // Asset manager progress, from 0 to 1, drives the bar directly.
        float itemProgress = GameAssets.getInstance().context.assetManager.getProgress();
        ui.progressBar.setProgress(itemProgress);

        boolean loaded = ResourceLoader.update();
        if(loaded && !jumping){
            jumping = true;
            game.goScreen(MenuScreen.class);
        }


    }

    @Override
    public void loadResources() {
        ResourceLoader.dispatch(this.getClass().getName());
    }

    @Override
    public void initProperties() {
        super.initProperties();
        this.jumping = false;

        GameAssets.getInstance().context.load("values/");
        GameAssets.getInstance().context.load("freefonts.xml");
    }
}
