/*
 * Queues the localized value files and the font definitions, shows this phase's loading progress,
 * and opens the menu once the loader reports done. initProperties queues the paths and resets
 * jumping, loadResources starts this screen's phase, and afterRender polls the loader each frame.
 */
package com.fenvabex.match3.screen;

import app.game.LoadingLocaleScreenUI;

import com.fenvabex.common.LorroLix;
import com.fenvabex.common.utils.PhaseResourceLoader;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VScreen;

public class LoadingLocaleScreen extends VScreen {

	public LoadingLocaleScreen(VGame game) {
		super(game);
	}
	public LoadingLocaleScreenUI ui = new LoadingLocaleScreenUI();
	public boolean jumping;
    

    @Override
    public void afterRender(float dt) {
        float progress = LorroLix.resourceLoader.resourcesByPhase.getProgress();
        ui.progressBar.setProgress(progress);
        boolean isDone = PhaseResourceLoader.getInstance().updateLoading();
        // jumping ensures goScreen is called only once, even if later frames also report done.
        if (isDone && !jumping) {
        	jumping = true;
        	game.goScreen(MenuScreen.class);
        }
    }
	
	@Override
	public void initProperties() {
		jumping = false;
		LorroLix.resourceLoader.loadPath("values/");
		LorroLix.resourceLoader.loadPath("freefonts.xml");
	}
	
	@Override
	public void initScreenUIs() {
		super.bindUI("ui/screen/loading_locale_screen.xml");
		 ui.bind(stage.getRoot());
	}
  

	@Override
	public void loadResources() {
		PhaseResourceLoader.getInstance().loadPhase(LoadingLocaleScreen.class.getName());
	}
    
  
    
}
