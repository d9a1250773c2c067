/*
 * Shows a loading panel between screens. Its progress bar and percent label follow the asset
 * manager's progress. A spine character is shown with one of five skins, picked at random. The
 * screen moves on only after ResourceLoader reports done and at least DURATION ms have passed
 * since initProperties. The jumping flag makes that switch happen only once.
 */
package com.fenvabex.screens;

import app.asset.GameAssets;
import app.screens.success.RewardPanel;
import app.core.AdManager;
import app.text.I18n;
import app.text.ResourceLoader;
import app.ui.widgets.ProgressBarActor;
import app.ui.widgets.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VLoadingScreen;

public class PhaseLoadingScreen extends VLoadingScreen
{
  RewardPanel ui = new RewardPanel();
   String loadingString;
  /**
   * This flag is set when out() starts, so later calls cannot trigger a second switch.
   */
  boolean jumping = false;
  public static long DURATION = 1000L;
   long time = 0L;
   public PhaseLoadingScreen(VGame game) {
            super(game);
      }
     
   @Override
   public void initProperties()
   {
      super.initProperties();
      this.jumping = false;
      this.time = 0L;
      this.loadingString = I18n.get2("vstring/label_loading");
   }
   
   /**
    * The empty override means the base input setup never runs for this screen.
    */
   @Override
   public void setInputProcessor()
   {
   }
   
   @Override
   public void afterRender(float delta)
   {
      // Delta seconds become milliseconds, and the cast drops the fraction. At delta 1/60 each
      // call adds 16, so the 1000 ms limit is reached on the 63rd call (63 * 16 = 1008).
      this.time = ((long)(this.time + delta * 1000.0F));
      float value = GameAssets.getInstance().context.assetManager.getProgress();
      this.ui.progressBar.setProgress(value);
      // Progress 0.456 shows as the loading text followed by " ... 45%", because the cast
      // truncates.
      this.ui.nameLabel.setText(this.loadingString + " ... " + (int)(100.0F * value) + "%");
      if (ResourceLoader.update()) {
         if (!this.jumping) {
            if (this.time >= DURATION) {
               if (this.loadScreen != null) {
                  ResourceLoader.setLoaded2(this.loadScreen.getClass().getName());
                  this.jumping = true;
                  this.out();
               } 
            }
         }
      }
   }
   public void out()
   {
      // Clearing pending actions first stops an unfinished fade-in from overriding the 0.2 s
      // fade-out.
      this.ui.rowGroup.clearActions();
      this.ui.rowGroup.addAction(Actions.alpha(0.0F, 0.2F));
      this.game.setScreen(this.loadScreen, false);
      this.game.unloadPrevResources();
      SpineActor spine = this.ui.infoPanel;
      // The previous screen is hidden only when the one-shot "out" animation completes.
      spine.setAnimation("out", false).setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
               @Override
               public void complete(com.esotericsoftware.spine.AnimationState.TrackEntry trackEntry) {
                  PhaseLoadingScreen.this.game.hidePrevScreen();
               }
            });
   }
   
     @Override
     public void initScreenUIs()
   {
      AdManager.init();
      super.setShowBannerBg(false);
      super.bindUI("ui/screen/phase_loading_screen.xml");
      RewardPanel obj = this.ui;
      Group layer = stage.getRoot();

      obj.nameLabel = ((Label)layer.findActor("loadingLabel"));
      obj.rowGroup = ((Group)layer.findActor("loadingGroup"));
      obj.progressBar = ((ProgressBarActor)layer.findActor("progressBar"));
      obj.infoPanel = ((SpineActor)layer.findActor("spine"));

      // The row stays hidden until the "enter" animation's callback makes it visible at alpha 0
      // and fades it in over 0.2 s.
      this.ui.rowGroup.setVisible(false);
      
      this.ui.infoPanel.queueAnimation("enter",new Runnable() {
            @Override
            public void run() {
               PhaseLoadingScreen.this.ui.rowGroup.addAction(Actions.sequence(Actions.alpha(0.0F), Actions.visible(true), Actions.alpha(1.0F, 0.2F)));
            }
         });
     
    
      Array<String> group = new Array<>();
		group.add("A");
		group.add("B");
		group.add("C");
		group.add("D");
		group.add("E");
		// Array.random() picks one of the five skin names with equal chance.
		String skin = group.random();
		
		this.ui.infoPanel.setSkin(skin);

		this.ui.infoPanel.setAnimationWithCallback("idle", true, null);

   }

 }
