/*
 * Transition screen that shows phase-loading progress for whichever screen is being loaded and
 * switches to it once loading is complete and at least DURATION has passed. It plays an enter
 * animation and then fades its content in. On leaving it fades out, sets the target screen, and
 * hides the previous screen when the out animation ends.
 */
package com.fenvabex.match3.screen;

import app.game.LoadingScreenUI;
import com.esotericsoftware.spine.AnimationState;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.fenvabex.common.LorroLix;
import com.fenvabex.common.utils.PhaseResourceLoader;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VLoadingScreen;

public class PhaseLoadingScreen extends VLoadingScreen {
    
	/**
	 * Minimum time on screen in milliseconds, compared against time.
	 */
	public static long DURATION = 1 * 1000;
	
	public LoadingScreenUI ui = new LoadingScreenUI();
    
	public PhaseLoadingScreen(VGame game) {
        super(game);
    }

    /**
     * Set by the first switch so out() runs once even though afterRender keeps firing.
     */
    public boolean jumping = false;

    @Override
    public void initProperties() {
    	jumping = false;
    	// Reset here so a reused instance starts its minimum duration again.
    	time = 0;
    	loadingString = LorroLix.localization.getString("vstring/label_loading");
    }

    public String loadingString;
    public long time = 0;
    
    @Override
    public void initScreenUIs() {
        super.bindUI("ui/screen/phase_loading_screen.xml");
        ui.bind(stage.getRoot());
        ui.content.setVisible(false);
       	// Content stays hidden until the enter animation finishes, then fades in from alpha 0 over
       	// 0.2 seconds.
       	ui.animation.play("enter", false, new Runnable() {
			@Override
			public void run() {
				ui.content.addAction(Actions.sequence(Actions.alpha(0), Actions.visible(true), Actions.fadeIn(.2f)));
			}
		});

        Array<String> skins = new Array<String>();
		skins.add("A");
		skins.add("B");
		skins.add("C");
		skins.add("D");
		skins.add("E");
		
		// Picks one of the five skins at random on each build.
		ui.animation.setSkin(skins.random());
		ui.animation.setAnimation(0, "idle", true, 0);
    }

    /**
     * Left empty so this screen installs no input processor.
     */
    @Override
	public void setInputProcessor(){
	}

    @Override
    public void afterRender(float delta) {
    	// Compound assignment truncates to long, so a 0.0166-second frame adds 16 ms and about 63
    	// frames reach DURATION.
    	time += delta * 1000;
    	float progress = LorroLix.resourceLoader.resourcesByPhase.getProgress();
    	ui.progressBar.setProgress(progress);
    	// For example, progress 0.456 shows as 45%, since the cast truncates.
    	ui.label.setText(loadingString + " ... " + (int)(progress * 100) + "%");
    	
    	boolean complete = PhaseResourceLoader.getInstance().updateLoading();
    	if(complete && !jumping && time >= DURATION && loadScreen != null) {
    		PhaseResourceLoader.getInstance().unloadPhase(loadScreen.getClass().getName());
    		jumping = true;
    		out();
    	}
    }
    
    /**
     * The target screen is set before previous resources are unloaded. The previous screen is
     * hidden only when the out animation completes.
     */
    public void out() {
    	ui.content.clearActions();
    	ui.content.addAction(Actions.fadeOut(.2f));
		game.setScreen(loadScreen, false);
		game.unloadPrevResources();
    	ui.animation.play("out", false).setListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				game.hidePrevScreen();
			}
		});
    }
}
