/*
 * Runs the level-complete screen: it reads the finished level's result, fills in the success
 * layout and plays a chain of reward animations. setContextMap must supply the LevelView before
 * initProperties runs, because initProperties copies the result fields straight from view.
 * initScreenUIs then binds the layout, fills the labels, slides the content into place, builds the
 * top star bag and scatters light effects. It ends by calling start. start sequences the steps
 * through Runnables: the star reveal comes first, then the saving-coins dialog if there is one,
 * then canTouch is set and the gift dialog opens. myStarItem and itemsGroup are shared by the bag
 * setup, the star flights and the refresh after the saving-coins dialog.
 */
package com.fenvabex.match3.screen;

import app.core.base.ui.helper.ActorUtils;

import game.engine.SuccessScreenUi;
import app.config.GameConfig;
import game.engine.framework.effects.light.LightEffect;
import game.engine.framework.effects.light.LightEffectParams;
import game.engine.framework.kit.ActorLayout;
import app.util.SoundPlayer;
import game.engine.match.model.LevelView;
import game.engine.match.view.fly.CoinFlyAction;
import game.engine.match.view.fly.CoinFlyActionBuilder;
import game.engine.match.view.dialog.CoinFlyFinishRunnable;
import game.engine.match.view.dialog.CoinFlyRunnable;
import game.engine.match.view.dialog.GiftRewardActor;
import game.engine.match.view.dialog.SavingCoinsClickListener;
import game.engine.match.view.dialog.SavingCoinsRewardActor;
import game.engine.match.view.dialog.SavingCoinsTouchListener;
import game.engine.match.view.item.StarItem;
import game.engine.match.data.PlayerData;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fenvabex.common.LorroLix;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VScreen;
import com.fenvabex.frame.VUtil;
import com.fenvabex.match3.core.enums.BuyCoinType;

import java.util.List;
import java.util.Map;

public class SuccessScreen extends VScreen
{
	/**
	 * Context-map key that setContextMap reads the LevelView from; if the key is absent, view
	 * keeps its previous value.
	 */
	public static final String key_view = "view";
	
	public SuccessScreenUi ui = new SuccessScreenUi();
	
	public LevelView view;
	
	/**
	 * These five fields are a snapshot of view.levelData.result taken in initProperties. starNum
	 * decides how many of the three stars animate, and rewardStars how many of them also fly into
	 * the top bag.
	 */
	public int starNum;
	public int rewardCoins;
	public int rewardSavingCoins;
	public int rewardStars;
	public int currScore;
	
	/**
	 * Becomes true only when the reward chain reaches the gift step; nothing in this file reads
	 * it.
	 */
	public boolean canTouch;
	
	public SuccessScreen(VGame game) {
		super(game);
	}
	
	/**
	 * Needs view to be set already, since every line dereferences view.levelData.result.
	 */
	@Override
	public void initProperties() 
	{
		starNum = view.levelData.result.starNum;
		rewardCoins = view.levelData.result.rewardCoins;
		rewardSavingCoins = view.levelData.result.rewardSavingCoins;
		rewardStars = view.levelData.result.rewardStars;
		currScore = view.levelData.result.score;
		
	}

	@Override
	public void initScreenUIs() 
	{
		super.bindUI("ui/screen/success_screen.xml");
		ui.bind(stage.getRoot());
		
		// The level number is passed as the argument of the localized "vstring/game_level" format
		// string.
		ui.levelLabel.setText(LorroLix.localization.getString("vstring/game_level", view.levelData.level));
		ui.scoreLabel.setText(""+currScore);
		ui.savingCoinsLabel.setText(""+rewardSavingCoins);
		// With no saving coins the savings group is hidden, and the score label is moved 30 units
		// down further on.
		ui.savingCoinsGroup.setVisible(rewardSavingCoins > 0);
		
		String t_i_pic = ActorUtils.getConditionImage(view.levelData.levelConfig.getPassConditionType());
		ui.conditionImage.setDrawable(ActorLayout.getDrawable(t_i_pic));
		
		// The condition image sits at a fixed y of -152, and the banner's bottom is placed on the
		// image's top edge.
		ui.conditionImage.setY(-152);
		ui.topBanner.setY(ui.conditionImage.getY(Align.top));
		
		if(rewardSavingCoins<=0){
			ui.scoreLabel.moveBy(0, -30);
		}

		// slide the content down so the top of the banner lines up with the top of the stage
		Actor yellow = ui.topBanner;
		Vector2 v = yellow.localToStageCoordinates(new Vector2(0, yellow.getHeight()));
		// Distance of the banner's top above the stage top; for example, a banner top at 1400 on a
		// 1280-high stage gives 120, so the content moves 120 down over 0.4s after a 0.1s delay.
		float indent = v.y-stage.getHeight();
		ui.contentGroup.addAction(Actions.sequence(Actions.delay(0.1f),Actions.moveBy(0, -indent,0.4f)));
		
		// This must come before postProcessUI, which aligns itemsGroup, and before start, whose
		// star flights target myStarItem.
		initTopBag();
		
		showSuccessAnimation();
		
		if(view.levelData.level > 5)
		{			
			ActorUtils.onLevelSuccess();
		}
		
		postProcessUI();
		
		start();
		
		ActorUtils.onScreenShown();
	}

	@Override
	public void bindListeners() 
	{
	}

	

	
	public StarItem myStarItem;
	
	/**
	 * Places a single StarItem in a horizontal group with spacing 20, then centres the group
	 * horizontally at the top of the stage. childrenOnly lets the item take touches while the
	 * group itself does not.
	 */
	private void initTopBag(){
		myStarItem = new StarItem();
		
		itemsGroup = new Group();
		itemsGroup.setTouchable(Touchable.childrenOnly);
		ActorLayout.arrangeHorizontally(itemsGroup, 20, 0, myStarItem);
		itemsGroup.setPosition(stage.getWidth()/2f-itemsGroup.getWidth()/2,stage.getHeight()-itemsGroup.getHeight());
		addActor(itemsGroup);
	}
	
	public Group itemsGroup;
	
	
	
	private void postProcessUI(){
		ActorLayout.alignToStage(itemsGroup, stage, 3);
	}
	
	/**
	 * Called once the saving-coins dialog has finished, so the bag shows the updated values.
	 */
	private void refreshTopBag(){
		myStarItem.refresh();
	}
	
	/**
	 * Last step of the reward chain: builds the gift dialog for this level and centres it on the
	 * stage.
	 */
	private void rewardGifts()
	{
		GiftRewardActor giftActor = (GiftRewardActor) new GiftRewardActor(view).build();
		getStage().addActor(giftActor);
		ActorLayout.center(giftActor);
	}
	
	/**
	 * When there are no saving coins, the continuation runs at once. Otherwise a centred dialog
	 * opens, and hideCallback refreshes the bag before running the continuation. The fly finish
	 * runnable, the close button and the claim button are each given hideCallback.
	 */
	private void rewardSavingCoins(final Runnable runnable){
		if(rewardSavingCoins>0){
			final SavingCoinsRewardActor savingCoinsActor = (SavingCoinsRewardActor) new SavingCoinsRewardActor().build();
			getStage().addActor(savingCoinsActor);
			ActorLayout.center(savingCoinsActor);
					
			final int saveCoinNum = rewardSavingCoins;
			Runnable hideCallback = new Runnable(){
				public void run() {
					refreshTopBag();
					if(runnable!=null){
						runnable.run();
					}
				}
			};
			// true when this reward fills the saving pot for the first time
			boolean justFinished = PlayerData.getInstance().getSavingCoins() < BuyCoinType.savingCoin.count 
			&& (PlayerData.getInstance().getSavingCoins() + saveCoinNum) >= BuyCoinType.savingCoin.count;
					
			if(saveCoinNum>0){
				// Coins take off from the horizontal centre of the configured stage at a fixed y
				// of 650 and land on the dialog's coin item.
				float centerX = GameConfig.stageWidth/2f;
				float targetY = 650;
				Vector2 startVec = new Vector2(centerX,targetY);
				Vector2 endVec = savingCoinsActor.savingCoinItem.getTargetPosition();
				
				// The amount is split into pieces; the list size sizes the fly action, and each
				// per-coin runnable receives the whole list.
				List<Integer> amountList = ActorUtils.splitCoins(saveCoinNum);
				
				float moveTime = 0.5f;
				float intervalTime = 0.15f;
				final CoinFlyAction flyAction = new CoinFlyActionBuilder(amountList.size()).setIntervalTime(intervalTime).setMoveTime(moveTime);
				flyAction.setStartVec(startVec).setEndVec(endVec);
				
				flyAction.setPerRunnable(new CoinFlyRunnable(savingCoinsActor,amountList));
				// justFinished is true only when the balance crosses the pot count with this
				// reward. For example, with a count of 100, a balance of 90 and a reward of 15 it
				// is true, but with a balance already at 100 it is false.
				flyAction.setFinishRunnable(new CoinFlyFinishRunnable(savingCoinsActor,justFinished,hideCallback));
				savingCoinsActor.getStage().addActor(flyAction);
				flyAction.start();
			}else{
				savingCoinsActor.hide(hideCallback);
			}
			
			savingCoinsActor.ui.closeButton.addListener(new SavingCoinsClickListener(savingCoinsActor,hideCallback));
			savingCoinsActor.ui.claimButton.addListener(new SavingCoinsTouchListener(savingCoinsActor,hideCallback));
		}else{
			if(runnable!=null){
				runnable.run();
			}
			
		}
	}
	
	/**
	 * Performs no animation; it simply runs the callback straight away when the callback is not
	 * null.
	 */
	public void hide(Runnable callback){
		if(callback!=null){
			callback.run();
		}
	}
	
	/**
	 * Adds five light effects around fixed base points, each shifted by up to 50 units on both
	 * axes; for example, starA lands somewhere in x 250 to 350 and y 450 to 550.
	 */
	private void showSuccessAnimation()
	{
		Actor starA = new LightEffect(new LightEffectParams.LightEffectConfig("starA",1f));
		Actor starB = new LightEffect(new LightEffectParams.LightEffectConfig("starB",1f));
		Actor starC = new LightEffect(new LightEffectParams.LightEffectConfig("starC",1f));
		Actor starD = new LightEffect(new LightEffectParams.LightEffectConfig("starD",1f));
		Actor starE = new LightEffect(new LightEffectParams.LightEffectConfig("starE",1f));
		
		starA.setPosition(300+MathUtils.random(-50f,50f),500+MathUtils.random(-50f,50f));
		starB.setPosition(520+MathUtils.random(-50f,50f),650+MathUtils.random(-50f,50f));
		starC.setPosition(200+MathUtils.random(-50f,50f),800+MathUtils.random(-50f,50f));
		starD.setPosition(550+MathUtils.random(-50f,50f),950+MathUtils.random(-50f,50f));
		starE.setPosition(100+MathUtils.random(-50f,50f),1050+MathUtils.random(-50f,50f));
		
		// Each call inserts directly after conditionImage, so the final root order is
		// conditionImage, E, D, C, B, A. All five are drawn above the condition image.
		getStage().getRoot().addActorAfter(ui.conditionImage, starA);
		getStage().getRoot().addActorAfter(ui.conditionImage, starB);
		getStage().getRoot().addActorAfter(ui.conditionImage, starC);
		getStage().getRoot().addActorAfter(ui.conditionImage, starD);
		getStage().getRoot().addActorAfter(ui.conditionImage, starE);
	}
	
	@Override
	public void back() {
	}

	/**
	 * The continuation flips canTouch and opens the gifts. The wrapper runs it either after the
	 * saving-coins dialog hides or directly when there are no saving coins.
	 */
	public void start() {
		final Runnable runnable = new Runnable(){
			@Override
			public void run() {
				canTouch = true;
				rewardGifts();
			}
		};
		showStarAnimation(starNum, new Runnable(){
			@Override
			public void run() {
				if(rewardSavingCoins>0){
					rewardSavingCoins(runnable);
				}else{
					runnable.run();
				}
			}
		});
	}

	/**
	 * Stars appear at 0.5s, 1.0s and 1.5s. Each starts invisible and at ten times scale, fades in
	 * over 0.1s while shrinking to 1 over 0.2s, then plays its sound, light and dialog shake. Star
	 * n flies to the bag only if rewardStars is at least n. The third star needs starLevel exactly
	 * 3, and a starLevel of 0 or less runs the continuation immediately.
	 */
	private void showStarAnimation(int starLevel,final Runnable runnable){
		if(starLevel>0){
			final Image star1 = ui.star1;
			final Image star2 = ui.star2;
			final Image star3 = ui.star3;
			
			if(starLevel>=1){
				star1.setScale(10);
				Runnable run2 = new Runnable(){
					@Override
					public void run() {
						SoundPlayer.playSound("sound.get.star1");
						Actor light = new LightEffect(new LightEffectParams.LightEffectConfig("succLight",1f));
						light.setPosition(star1.getX(Align.center), star1.getY(Align.center));
						ui.effectGroup.addActor(light);
						
						ActorUtils.playAnimation(ui.dialogGroup, "DialogShark");
						
						if(rewardStars>=1){
							addStar(star1);
						}
					}};
				star1.addAction(Actions.sequence(Actions.alpha(0),Actions.visible(true),Actions.delay(0.5f),
						Actions.parallel(Actions.alpha(1,0.1f,Interpolation.pow2In),
						Actions.scaleTo(1, 1,0.2f,Interpolation.pow3In)),
						Actions.run(run2)));
			}
			if(starLevel>=2){
				star2.setScale(10);
				Runnable run2 = new Runnable(){
					@Override
					public void run() {
						SoundPlayer.playSound("sound.get.star2");
						Actor light = new LightEffect(new LightEffectParams.LightEffectConfig("succLight",1f));
						light.setPosition(star2.getX(Align.center), star2.getY(Align.center));
						ui.effectGroup.addActor(light);
						
						ActorUtils.playAnimation(ui.dialogGroup, "DialogShark");
						if(rewardStars>=2){
							addStar(star2);
						}
					}};
				star2.addAction(Actions.sequence(Actions.alpha(0),Actions.visible(true),Actions.delay(1.0f),
						Actions.parallel(Actions.alpha(1,0.1f,Interpolation.pow2In),
						Actions.scaleTo(1, 1,0.2f,Interpolation.pow3In)),
						Actions.run(run2)));
			}
			if(starLevel==3){
				star3.setScale(10);
				Runnable run2 = new Runnable(){
					@Override
					public void run() {
						
						SoundPlayer.playSound("sound.get.star3");
						Actor light = new LightEffect(new LightEffectParams.LightEffectConfig("succLight",1f));
						light.setPosition(star3.getX(Align.center), star3.getY(Align.center));
						ui.effectGroup.addActor(light);
						
						ActorUtils.playAnimation(ui.dialogGroup, "DialogShark");
						if(rewardStars>=3){
							addStar(star3);
						}
					}};
				star3.addAction(Actions.sequence(Actions.alpha(0),Actions.visible(true),Actions.delay(1.5f),
						Actions.parallel(Actions.alpha(1,0.1f,Interpolation.pow2In),
						Actions.scaleTo(1, 1,0.2f,Interpolation.pow3In)),
						Actions.run(run2)));
			}
			if(runnable!=null){
				// The continuation fires starLevel*0.8s after this call: 0.8s for one star (which
				// finishes landing at 0.7s) and 2.4s for three (the third finishes at 1.7s).
				stage.addAction(Actions.delay(starLevel*0.8f,Actions.run(runnable)));
			}
			
		}else{
			if(runnable!=null){
				runnable.run();
			}
		}
	}
	
	
	/**
	 * Creates a copy the size of the star, centred on its stage position with the same rotation.
	 * After 0.5s it moves its centre onto the bag target over 0.5s, then plays the coin sound,
	 * adds one star to the bag and removes itself.
	 */
	private void addStar(Actor actor){
		
		
		Actor item = ActorUtils.createActor("star");
		item.setSize(actor.getWidth(), actor.getHeight());
		item.setOrigin(Align.center);
		Vector2 vec = actor.localToStageCoordinates(new Vector2(actor.getWidth()/2,actor.getHeight()/2));
		item.setPosition(vec.x, vec.y, Align.center);
		item.setRotation(actor.getRotation());
		getStage().addActor(item);
		
		// fly the star into the top bag star counter
		Vector2 vector = myStarItem.getTargetPosition();
		MoveToAction action = Actions.moveToAligned(vector.x, vector.y, Align.center, 0.5f, Interpolation.pow2In);
		ScaleToAction action2 = Actions.scaleTo(1, 1,0.5f,Interpolation.pow2In);
		
		item.addAction(Actions.sequence(Actions.delay(0.5f),Actions.parallel(action,action2),Actions.run(new Runnable(){

			@Override
			public void run() {
				SoundPlayer.playSound("sound.coin");
				myStarItem.addStars(1);
				
			}}),Actions.removeActor()));
	}

	/**
	 * A null map is ignored, and view is replaced only when the key is present, with null as the
	 * fallback.
	 */
	@Override
	public void setContextMap(Map<String, Object> contextMap) 
	{
		if(contextMap==null){
			return;
		}
		if(contextMap.containsKey(key_view)){
			view = VUtil.getObjectValue(contextMap, key_view, null, LevelView.class);
		}
	}

}
