/*
 * Board refresher for boss levels. It appends boss steps to the action chain: a jump step at order
 * 330, a laugh step at 340 when the target score is below 340, and two delayed steps. When an
 * element is added or removed at the boss's cell or next to it, it marks the board as cascading
 * and plays the boss's hurt sound and animations. The level field must be set before any item
 * event arrives.
 */
package app.boss2;

import adapter.InterstitialAdapter;

import app.actor.BossActor;

import app.board.GameBoardView;

import app.callback.ActionChain;

import app.context.BoardState;
import app.context.Element;

import app.message.BossJumpStep;
import app.message.BossLaughStep;
import app.message.DelayedStep;

import app.ui.widgets.SpineActor;

import app.util.SoundPlayer;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;

public final class BossTouchHandler extends InterstitialAdapter{
	
	public BossLevel level;
	
	public BossTouchHandler(GameBoardView host) {
		super(host);
	}
	
	@Override
	public final void addActions() {
		super.addActions();
		// The host is expected to be a BossLevel whose boardRefresher is this handler; otherwise
		// the casts fail.
		GameBoardView host = (GameBoardView)this.host;
		BossJumpStep jumpStep = new BossJumpStep(host);
		jumpStep.order = 330;
		jumpStep.boardLogic = (BossLevel)host;
		jumpStep.judge = (BossTouchHandler)host.boardRefresher;
		jumpStep.boss = ((BossLevel)host).bossActor;
		ActionChain chain = (ActionChain)listener;
		chain.add(jumpStep);
		
		if(((BoardState)board).targetScore < 340){
			BossLaughStep laughStep = new BossLaughStep(host);
			laughStep.order = 340;
			laughStep.boardLogic = (BossLevel)host;
			BossTouchHandler judge = (BossTouchHandler)host.boardRefresher;
			laughStep.boss = ((BossLevel)host).bossActor;
			chain.add(laughStep);
		}
		chain.add(new DelayedStep(host, 45));
		chain.add(new DelayedStep(host));
	}
	
	@Override
	public final void onItemRemoved(Element item) {
		super.onItemRemoved(item);
		if(isReachable(item)){
			((BoardState)board).cascading = true;
			BossActor boss = level.bossActor;
			SoundPlayer.play("game/sound.boss.hurt");
			SpineActor spine = boss.bossSprite;
			// The hurt animation plays once, then worry loops.
			spine.setAnimation("hurt", false);
			spine.setAnimationWithCallback("worry", true, null);
		}
	}

	@Override
	public final void onItemAdded(Element item) {
		if(isReachable(item)){
			((BoardState)board).cascading = true;
			BossActor boss = level.bossActor;
			SoundPlayer.play("game/sound.boss.hurt");
			SpineActor spine = boss.bossSprite;
			spine.setAnimation("hurt", false);
			spine.setAnimationWithCallback("worry", true, null);
		}
	}
	
	/**
	 * True only when the board state holds no element at the item's cell and that cell is the
	 * boss's own cell or one of its neighbours. For an item still registered in the state, the
	 * result is false.
	 */
	public final boolean isReachable(Element item){
		int col = item.posX;
		int row = item.posY;
		if(((BoardState)board).getTile(col, row) == null){
			GameBoardView host = (GameBoardView)this.host;
			ArrayList<GridPoint2> list = host.elementGrid.getNeighborCells(level.bossActor.position);
			// The boss's own cell counts as reachable as well as its neighbours.
			list.add(level.bossActor.position);
			for(GridPoint2 point : list){
				if(point.x == item.posX && point.y == item.posY){
					return true;
				}
			}
		}
		return false;
	}
}
