/*
 * Board view for a boss level. It builds a front gem board with a base layer and an effect layer,
 * puts a hidden boss actor on the effect layer, and installs BossTouchHandler as the board
 * refresher. When the board scrolls up, the callback is wrapped in a BossMoveToRandomRunnable,
 * which shows the boss on a bubble and may lead on to spawnBadBubbles. jumpTo flies the boss to a
 * cell, then fills that cell and its empty neighbours through spawnElements. initUI reads
 * bossView, which is assigned only in initBoardView, so initBoardView must run first.
 */
package app.boss2;

import app.actor.BossActor;
import app.actor.OnCompleteListener2;

import actions.CurveMoveAction;

import app.assets.GameSupport;

import app.board.GameBoardView;

import app.config.GameConfig;

import app.context.BoardContext;
import app.context.BoardState;
import app.context.Element;
import app.context.GoalDialogTask;

import app.element.ColorElement;

import app.level.elements.ElementFactory;

import app.match3.board.FrontGemBoard;

import app.match3.elimination.BoardTask;

import app.ui.widgets.SpineActor;

import app.util.SoundPlayer;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.internal.ads.PendingTaskRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BossLevel extends GameBoardView{
	public FrontGemBoard bossView;
	public BossActor bossActor;
	
	public BossLevel(BoardContext context) {
		super(context);
	}
	
	/**
	 * Gathers colour bubbles from up to nine rows below maxRow, using columns 1 to 8 on odd rows
	 * and 1 to 9 on even rows. It shuffles them and turns the first badBubbleCount into bad
	 * bubbles. For example, maxRow 12 scans rows 3 to 11, and maxRow 5 clamps to rows 0 to 4.
	 */
	public final void spawnBadBubbles(int badBubbleCount, Runnable callback){
		SoundPlayer.play("game/sound.boss.dobad");
		SpineActor spine = bossActor.bossSprite;
		spine.setAnimation("doBad", false);
		spine.setAnimationWithCallback("idle", true, null);
		int maxRow = elementGrid.getMaxRow();
		int minRow = maxRow - 9;
		minRow = minRow < 0 ? 0 : minRow;
		List<Element> spawnList = new ArrayList<Element>();
		for(int row = minRow; row < maxRow; row++){
			int rowLen = row % 2 == 1 ? 9 : 10;
			for(int col = 1; col < rowLen; col++ ){
				Element b = levelState.getTile(col, row);
				if(b != null && b instanceof ColorElement){
					spawnList.add(b);
				}
			}
		}
		Collections.shuffle(spawnList);
		// With fewer candidates than requested, every candidate is used; no error is raised.
		if(spawnList.size() >= badBubbleCount){
			spawnList = spawnList.subList(0, badBubbleCount);
		}
		
		// Nothing to replace, for example when the count is zero or there are no colour bubbles.
		// The callback then runs at once instead of after the 1.5 s delay below.
		if(spawnList == null || spawnList.size() <= 0){
			if(callback != null){
				callback.run();
			}
			return;
		}
		for(int i=0; i < spawnList.size(); i++){
			Element bubble = spawnList.get(i);
			Map<String, String> badBubbleDef = levelState.levelData.getBadBubbleContext();
			// Each bad bubble is built from the level's bad-bubble definition at the grid cell of
			// the bubble it will replace.
			Element bad = ElementFactory.createElement(bubble.posX, bubble.posY, badBubbleDef, this);
			
			bad.posX = bubble.posX;
			bad.posY = bubble.posY;
			// The bad bubble first appears on the stage at the boss, shifted by 32.5 on each axis,
			// and flies from there.
			Vector2 bossPosition = bossActor.localToStageCoordinates(new Vector2());
			bad.setPosition(bossPosition.x - 65 / 2f, bossPosition.y - 65 / 2f);
			getStage().addActor(bad);
			// The target is in stage coordinates for the flight; start is in board-local
			// coordinates for re-parenting the bubble on arrival.
			Vector2 target = cellToStage(bad.posX, bad.posY);
			Vector2 start = cellToLocal(bad.posX, bad.posY);
			
			float distance = GameConfig.distance(bad.getX(), bad.getY(), target.x, target.y);
			// Flight time scales with distance at 1500 units per second and is clamped to 0.4–0.8
			// s. Distance 300 gives 0.2, raised to 0.4; 900 gives 0.6; 1500 gives 1.0, cut to 0.8.
			float duration = distance / 1500;
			duration = MathUtils.clamp(duration, 0.4f, 0.8f);
			CurveMoveAction move = GameSupport.obtainPositionAction(target.x, target.y, 300, duration);
			bad.addAction(Actions.sequence(
					Actions.delay(0.2f),
					move, 
					Actions.run(new Runnable() {
						@Override
						public void run() {
							// On arrival, the bubble moves from the stage into the board at its
							// local position and takes the cell in the state. The old bubble is
							// then removed and its body destroyed.
							bad.remove();
							bad.setPosition(start.x, start.y);
							boardView.addGem(bad);
							levelState.setTile(bad.posX, bad.posY, bad);
							bad.drop();
							
							bubble.remove();
							bubble.destroyBody2();
						}
					})));
		}
		
		// The callback waits a fixed 1.5 s. The longest flight is 0.2 s delay plus 0.8 s, so every
		// bad bubble has landed first; NullSafeRunnable allows a null callback.
		addAction(Actions.sequence(
				Actions.delay(1.5f), 
				Actions.run(new NullSafeRunnable(callback))));
	}
	
	/**
	 * Fills the target cell and its empty neighbours with new elements. The types come from at
	 * most two keys of the level's chance map, each weighted 50. With four keys, two are kept at
	 * random; with one key, only that type appears.
	 */
	public final void spawnElements(GridPoint2 target){
		GridPoint2 point = target;
		BoardState state = levelState;
		// spawn a element type(2 type)
		List<String> spawnTypes = new ArrayList<String>(state.levelData.getElementChance().keySet());
		if(spawnTypes.size() > 2){
			Collections.shuffle(spawnTypes);
			spawnTypes = spawnTypes.subList(0, 2);
		}
		Map<String, Integer> decoderElements = new HashMap<String, Integer>();
		for(String t : spawnTypes){
			decoderElements.put(t, 50);
		}
		ArrayList<GridPoint2> list = this.elementGrid.getNeighborCells(point);
		// The target cell itself is included, so the cell the boss lands on is filled if empty.
		list.add(point);
		for(GridPoint2 cellPoint : list){
			if(state.getTile(cellPoint.x, cellPoint.y) == null){
				Map<String, String> def = new HashMap<String, String>();
				def.put("elements", ElementFactory.pickRandomElementType(decoderElements).code);
				Element b = ElementFactory.createElement(cellPoint.x, cellPoint.y, def, this);
				boardView.addGem(b);
				b.drop();
				state.setTile(cellPoint.x, cellPoint.y, b);
			}
		}
	}
	
	/**
	 * After a 0.5 s delay, the boss moves for 1 s with swing easing to the cell centre, found as
	 * the local cell position plus 32.5. It then records its grid cell, spawns elements around it
	 * and runs the callback.
	 */
	public final void jumpTo(GridPoint2 target, final Runnable callback){
		final GridPoint2 point = target;
		Vector2 stageCoord = cellToLocal(point.x, point.y);
		SoundPlayer.play("game/sound.boss.jump");
		SpineActor spine = bossActor.bossSprite;
		spine.setAnimation("fly", false);
		spine.setAnimationWithCallback("idle", true, null);
		bossActor.addAction(Actions.sequence(
				Actions.delay(0.5f), 
				Actions.moveTo(stageCoord.x + 32.5f, stageCoord.y + 32.5f, 1.0f, Interpolation.swing),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// BossTouchHandler.isReachable reads this grid position, so it must be
						// updated before any later removals are judged.
						bossActor.position.set(point.x, point.y);
						spawnElements(point);
						if(callback != null){
							callback.run();
						}
					}
				})));
	}
	
	/**
	 * Returns a random element without a spark effect from rows minRow up to maxRow exclusive, or
	 * null if there is none. A non-empty row is picked first, then an element in it, so each row
	 * is equally likely whatever its size.
	 */
	public final Element findRandomBubble(int minRow, int maxRow){
		Array<Array<Element>> bubbles = new Array<Array<Element>>();
		for(int row = minRow; row < maxRow; row++){
			Array<Element> tmp = new Array<Element>();
			int rowLen = row % 2 == 1 ? 9 : 10;
			for(int col = 1; col < rowLen; col++ ){
				Element b = levelState.getTile(col, row);
				if(b != null){
					if(b.sparkEffect == null){
						tmp.add(b);
					}
				}
			}
			if(tmp.size > 0){
				bubbles.add(tmp);
			}
		}
		if(bubbles.size > 0){
			Array<Element> r = bubbles.random();
			return r.random();
		}
		return null;
	}
	
	@Override
	public final void initUI() {
		super.initUI();
		bossActor = new BossActor();
		bossActor.setVisible(false);
		bossView.effectLayer.addActor(bossActor);
	}

	@Override
	public final void initLayout() {
		// The constructor only receives the host, so level is set separately; the handler's bubble
		// checks read level.bossActor.
		BossTouchHandler handler = new BossTouchHandler(this);
		handler.level = this;
		this.boardRefresher = handler;
	}
	
	@Override
	public final void initBoardView() {
		FrontGemBoard frontBoard = new FrontGemBoard(this);
		Group baseLayer = new Group();
		frontBoard.frontLayer = baseLayer;
		Group effectLayer = new Group();
		frontBoard.effectLayer = effectLayer;
		frontBoard.addActor(baseLayer);
		frontBoard.addActor(effectLayer);
		// Both layers ignore touch, so input goes past the boss and its effects.
		Touchable disabled = Touchable.disabled;
		baseLayer.setTouchable(disabled);
		effectLayer.setTouchable(disabled);
		frontBoard.setTransform(true);
		boardView = frontBoard;
		( (FrontGemBoard)boardView).fillBoard();
		bossView = (FrontGemBoard)boardView;
		// Centres the board horizontally and places its top edge at BoardState.boardBottomY.
		boardView.setPosition(getWidth() / 2 - boardView.getWidth() / 2, BoardState.boardBottomY - boardView.getHeight());
		
		// link element map from view to state
		levelState.cellMap = boardView.gems;
		// manage groups
		levelState.slotMap = boardView.findConnectedGroups();
		addActor(boardView);
	}
	
	@Override
	public final void scrollBoardUp(Runnable callback) {
		// The callback is cast to GoalDialogTask, so callers must pass one or null; any other
		// Runnable throws ClassCastException.
		super.scrollBoardUp(new BossMoveToRandomRunnable(this, (GoalDialogTask)callback));
	}

	@Override
	public final void runAction(BoardTask action) {
		BossActor boss = bossActor;
		// Instead of running the task directly, this plays the boss's non-looping fail animation.
		// It attaches a listener that holds a PendingTaskRunnable built from this level and the
		// task.
		PendingTaskRunnable onFailed = new PendingTaskRunnable(4, this, action);
		boss.bossSprite.changeAnimation("fail", false, true, null).setListener(new OnCompleteListener2(onFailed));
	}
	
	
}
