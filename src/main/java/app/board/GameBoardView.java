/*
 * Hosts a level's bubble board as a scene2d group. It lays out the hex-offset gem grid, maps grid
 * cells to board and stage coordinates, and scrolls the board, the backgrounds and the shooter
 * panel together. Two Box2D worlds run alongside the actors: a gravity-free one holds the walls
 * and a top edge that follows the board, and a gravity one lets dropped elements fall to a floor.
 * act advances both worlds each frame until the level is won. Shared level data lives in
 * BoardState, which this class and its helpers read and write. Judging the board after a shot
 * leads to the more-bubbles dialog, the final bonus, reward collection, or a screen change that
 * saves progress.
 */
package app.board;

import com.android.billingclient.api.FollowUpRunnable;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.fenvabex.frame.VGame;
import com.fenvabex.match3.core.entity.CollisionPoint;
import com.fenvabex.match3.core.entity.LevelData;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.entity.LevelResult;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.JudgeResult;
import com.fenvabex.match3.core.enums.MagicType;
import com.fenvabex.match3.utils.DelegatingCallback;
import com.fenvabex.screens.DailyChallengeScreen;
import com.fenvabex.screens.SuccessScreen;
import com.fenvabex.screens.WeeklyChallengeScreen;
import com.lorrolix.common.LorroLix;
import com.google.android.gms.common.api.internal.GameTaskRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import adapter.InterstitialAdapter;
import app.asset.GameAssets;
import app.assets.GameSupport;
import auth.AuthSession;
import app.boss.DeferredAction;
import app.bubble.BubbleActor2;
import app.config.GameConfig;
import app.context.BoardContext;
import app.context.BoardState;
import app.context.Element;
import app.context.PulseGroup;
import app.context.StartRunnable;
import app.core.AdManager;
import app.core.AnalysisLog;
import app.core.CountdownClock;
import app.core.PlayerStore;
import app.core.ProfileSync;
import app.core.TaskAdapter;
import app.core.WeeklyRewardManager;
import app.core.WinStreakManager;
import app.dialog2.NeedMoreBubbleDialog;
import app.element.BarrierEffectElement;
import app.element.ColorElement;
import app.element.FeatherExplodeTile;
import app.element.MultiColorElement;
import app.element.SoapBubbleElement;
import app.element.SoapBubbleVariantElement;
import app.lifecycle.EventTracker;
import app.level.elements.ElementFactory;
import app.level.elements.MagicFactory;
import effect.MagicEffect;
import app.match3.board.GemBoard;
import app.match3.elimination.BoardSearch;
import app.match3.elimination.BoardTask;
import app.match3.elimination.ElementEliminator;
import app.match3.elimination.GroundHitListener;
import app.match3.elimination.PhysicsSetup;
import app.match3.elimination.ResultFlow;
import app.match3.elimination.ShotTargeter;
import app.message.ResumeChainTask;
import app.actor.DropGiftBox;
import app.prefs.PrefStore;
import app.room.ui.SafeRunnableTwin;
import app.screens.success.BoostPanel;
import app.screens.success.MenuPanel;
import app.util.SoundPlayer;
import app.tasks.ActionTask;
import app.tasks.SwitchTask;
import app.ui.widgets.SpineActor;

public class GameBoardView extends Group {

	/**
	 * Shared level context. levelState is its board, and the shooter panel, top bar, hint actor
	 * and screen navigation are all reached through it.
	 */
	public final BoardContext gameContext;
	public GemBoard boardView;
	public DropGiftBox overlayView;
	public Actor topLine;
	/**
	 * Gravity-free world holding the side walls, the top edge (boardBody) and the ground;
	 * stepPhysics runs it with 10 velocity and 10 position iterations.
	 */
	public World wallWorld;
	/**
	 * World with gravity -30 on y where dropped elements fall; it is stepped with 3 and 3
	 * iterations and reports contacts to a GroundHitListener.
	 */
	public World dropWorld;
	public final BoardState levelState;
	/**
	 * Static top edge in wallWorld, first placed at BoardState.boardBottomY; moveBoardBody shifts
	 * it with every board scroll so collisions keep matching the drawn board.
	 */
	public Body boardBody;
	public ElementEliminator boardAnimator;
	public BoardSearch elementGrid;
	public PhysicsSetup physicsSetup;
	public final DelegatingCallback touchController;

	public final TaskAdapter scoringHelper;
	public final ResultFlow resultFlow;
	public final ShotTargeter cascadeHelper;

	/**
	 * Stage-level preview of where the current shot would land, created on first use; row and
	 * column of -1 mean nothing is shown, so the next valid point always rebuilds it.
	 */
	public PulseGroup previewGroup;
	public InterstitialAdapter boardRefresher;
	public Actor reflectElfActor;
	public Actor extraActor;

	/**
	 * Builds helpers in order: the element grid, animator and physics setup exist before initUI
	 * creates the gem board. createPhysicsWorlds comes last because it reads the physics setup and
	 * stores the worlds and top body on the view.
	 */
	public GameBoardView(BoardContext gameContext){
		this.gameContext = gameContext;
		this.levelState = gameContext.board;
		initElementGrid();
		initLayout();
		initAnimator();
		initPhysicsSetup();
		DelegatingCallback cb = new DelegatingCallback();
		cb.target = this;
		touchController = cb;
		TaskAdapter sh = new TaskAdapter(9);
		sh.payload = levelState;
		scoringHelper = sh;
		ResultFlow rf = new ResultFlow();
		rf.host = this;
		rf.data = levelState;
		resultFlow = rf;
		ShotTargeter ct = new ShotTargeter();
		ct.v2 = new Vector2();
		ct.context = this;
		ct.board = levelState;
		cascadeHelper = ct;
		initUI();
		createPhysicsWorlds();
		setName("containerView");
	}

	/**
	 * Shows a pulse on the cell a shot would hit and, for a magic shot, a marker on each cell it
	 * would affect. On weekly challenges it also places the reflect elf at the contact tangent.
	 */
	public void updateMagicPreview(CollisionPoint tp){
		if(previewGroup==null){
			PulseGroup p = new PulseGroup();
			p.row = -1;
			p.column = -1;
			p.context = gameContext;
			p.boardState = gameContext.board;
			p.setTouchable(Touchable.disabled);
			previewGroup = p;
			previewGroup.row = -1;
			previewGroup.column = -1;
			previewGroup.setVisible(false);
			getStage().addActor(previewGroup);
		}
		// A point with a grid position shows the preview; a null point or position hides it.
		if(tp!=null&&tp.position!=null){
			PulseGroup pt = previewGroup;
			int row = tp.position.gridX;
			int column = tp.position.gridY;
			// The preview is rebuilt only when the target cell changes, so aiming at the same cell
			// keeps the running animations.
			if(pt.row!=row||pt.column!=column){
				pt.row = row;
				pt.column = column;

				// Children go back to their pools before clear, because the markers added below
				// come from Pools.obtain.
				for(Actor a : pt.getChildren()) Pools.free(a);

				pt.clear();
				pt.setVisible(true);

				Actor pulse = PulseGroup.createPulseEffect();
				pulse.setPosition(0.0F, 0.0F, Align.center);
				pt.addActor(pulse);

				Vector2 pos = pt.context.screen.cellCenterToStage(row, column);

				Element dragging = pt.context.effectLayer.currentShot;

				// The magic type comes from the current shot's own action; a tint shot without one
				// previews as bigBomb, and any other plain shot shows only the centre pulse.
				if(dragging != null){
					MagicEffect magic = dragging.elementAction;
					MagicType type = null;

					if(magic != null){
						type = magic.magicType();
					}else if(dragging.elementType == ElementType.tint){
						type = MagicType.bigBomb;
					}

					if(type != null){
						magic = MagicFactory.createMagic(type);

						// A single placeholder tile is kept and moved to the target cell, so a
						// fresh magic can compute the cells around it.
						if(pt.tile == null){
							pt.tile = new Element(0, 0, ElementType.eleA, pt.context.screen);
						}

						pt.tile.posX = row;
						pt.tile.posY = column;
						pt.tile.setElementAction(magic);

						List<GridPoint2> cells = magic.affectedCells();

						// Occupied cells get a marker that turns once every 1.2 s and fades
						// between 0.9 and 1 alpha every half second; empty cells get a plain
						// pulse.
						if(cells != null&&cells.size() > 0){
							ArrayList<GridPoint2> cellList = (ArrayList<GridPoint2>)cells;

							for(GridPoint2 p:cellList){
								Vector2 wp = pt.context.screen.cellCenterToStage(p.x, p.y);
								int x = p.x;
								int y = p.y;
								Actor pe;
								BoardState bd = pt.boardState;

								if(bd.getTile(x, y) != null){
									BubbleActor2 b = Pools.obtain(BubbleActor2.class);

									b.addAction(Actions.forever(Actions.parallel(Actions.rotateBy(360.0F, 1.2F), Actions.sequence(Actions.alpha(0.9F, 0.5F), Actions.alpha(1.0F, 0.5F)))));

									pe = b;
								}else{
									pe = PulseGroup.createPulseEffect();
								}

								// Offsets are taken from the target cell's centre because the
								// whole group is centred on that cell afterwards.
								pe.setPosition(wp.x - pos.x, wp.y - pos.y, Align.center);
								pt.addActor(pe);
							}
						}
					}
				}

				pt.setPosition(pos.x, pos.y, Align.center);
			}
		}else{
			// Resetting to -1 makes the next valid point redraw, even on the same cell.
			PulseGroup pt = previewGroup;
			pt.row = -1;
			pt.column = -1;
			pt.setVisible(false);
		}

		BoardState b = levelState;

		// The elf is found once and stays on the stage; it is visible only while the point carries
		// a tangent.
		if(b.levelData.isWeekChallenge()){
			if(reflectElfActor==null){
				reflectElfActor = GameSupport.findActor("reflectElf");
				getStage().addActor(reflectElfActor);
			}
			if(tp!=null&&tp.tangent!=null){
				reflectElfActor.setVisible(true);
				reflectElfActor.setPosition(tp.tangent.x, tp.tangent.y, Align.center);
			}else{
				reflectElfActor.setVisible(false);
			}
		}
	}

	/**
	 * Flies bonus elements in from an aircraft animation and puts them on the board. Keys of map
	 * are ElementTypes and values are start positions in the gem board's coordinates; onComplete
	 * runs 3 s later.
	 */
	public final void playBonusTransition(HashMap map, StartRunnable onComplete){
		Object entry;
		Stage stage = getStage();
		SpineActor d = GameAssets.getInstance().animationCache.create("common/aircraft", 1);
		d.setPosition(stage.getWidth() / 2, stage.getHeight() - 200);
		stage.addActor(d);
		BoardState ext = levelState;
		int wins = ext.levelData.getWinStreakLevels();

		// Skin follows the win-streak count: 1, 2 and 3 pick their own skins, 4 or more picks "4",
		// and 0 keeps the default.
		if(wins == 1){
			d.setSkin("1");
		}else if(ext.levelData.getWinStreakLevels() == 2) d.setSkin("2");

		if(ext.levelData.getWinStreakLevels() == 3) d.setSkin("3");
		if(ext.levelData.getWinStreakLevels() >= 4) d.setSkin("4");
		d.queueAnimation("pop", new GameTaskRunnable(2, d));
		ArrayList list = new ArrayList();

		// One new element is made per entry, scaled to 1.2 and fully transparent until its fly-in
		// starts.
		for(Object element : map.keySet()){
			entry = map.get(element);
			Vector2 vector2 = (Vector2)entry;
			HashMap<String, String> toDoObj = new HashMap<String, String>();
			toDoObj.put("elements", ((ElementType)element).code);
			Actor ee = ElementFactory.createElement(0, 0, toDoObj, this);
			ee.setScale(1.2f);
			ee.setPosition(vector2.x, vector2.y, Align.center);
			ee.getColor().a = 0;
			boardView.addActor(ee);
			list.add(ee);
		}

		ArrayList arr = new ArrayList();
		// Only these element kinds can be replaced by a bonus; they are shuffled so the replaced
		// cells are random.
		for(Object element : elementGrid.getInBoundsElements()){
			if(element instanceof ColorElement || element instanceof BarrierEffectElement || element instanceof MultiColorElement || element instanceof SoapBubbleElement || element instanceof FeatherExplodeTile || element instanceof SoapBubbleVariantElement){
				arr.add(element);
			}
		}

		if(arr.size() > 0) Collections.shuffle(arr);

		HashMap<Element, Element> map2 = new HashMap();
		// Pairs new elements with candidates one to one. Each new element takes the candidate's
		// cell in the board state at once, while the candidate's actor is left in place as the
		// target to fly to.
		while(list.size() > 0&&arr.size() > 0){
			Element ex1;
			Element ex2;

			ex1 = (Element)list.remove(0);
			ex2 = (Element)arr.remove(0);
			map2.put(ex1, ex2);
			ex1.posX = ex2.posX;
			ex1.posY = ex2.posY;
			ext.setTile(ex2.posX, ex2.posY, ex1);
		}

		HashMap mAdd = null;

		// Leftovers get random spawn cells; for example, 5 bonus elements and 3 candidates send 2
		// to spawn cells.
		if(list.size() > 0){
			mAdd = new HashMap();
			while(list.size() > 0){
				Element ex = (Element)list.remove(0);
				BoardSearch sc = elementGrid;
				ArrayList sp = sc.findSpawnCells();
				int ra = MathUtils.random(0, sp.size() - 1);
				GridPoint2 gp = (GridPoint2)sp.get(ra);
				mAdd.put(ex, gp);
				ex.posX = gp.x;
				ex.posY = gp.y;
				BoardState bd = levelState;
				bd.setTile(gp.x, gp.y, ex);
			}
		}
		// Each element waits 1.6 s, turns opaque at once, then moves over 0.5 s while shrinking
		// from 1.2 to 1. It then runs a task given both itself and the element whose cell it took.
		for(Object element : map2.keySet()){
			entry = map2.get(element);
			Element et = (Element)entry;
			Element ex = (Element)element;
			ex.addAction(Actions.sequence(Actions.delay(1.6F), Actions.alpha(1, 0), Actions.parallel(Actions.moveTo(et.getX(), et.getY(), 0.5F, Interpolation.pow2In), Actions.scaleTo(1, 1, 0.5F)), Actions.run(new BubbleIncrementRemoveTask(ex, et))));
		}
		if(mAdd!=null){
			for(Object element : mAdd.keySet()){
				Element es = (Element)element;
				Vector2 vector = es.getScreenPosition();
				es.addAction(Actions.sequence(Actions.delay(1.6F), Actions.alpha(1, 0), Actions.parallel(Actions.moveTo(vector.x, vector.y, 0.5F, Interpolation.pow2In), Actions.scaleTo(1, 1, 0.5F)), Actions.run(new BubbleIncrementTask(es))));
			}
		}
		// The fixed 3 s delay outlasts the 1.6 + 0.5 s fly-in.
		addAction(Actions.delay(3.0F, Actions.run(new PriorityRunnable(0, onComplete))));

	}

	@Override
	public final void act(float deltaTime){
		super.act(deltaTime);
		stepPhysics(deltaTime);
	}

	/**
	 * Acts on GameConfig's verdict for the board and returns false only when the verdict is none
	 * of fail, success or reward. Every handled branch marks the board dirty and clears paused.
	 */
	public final boolean handleJudgeResult(){
		boolean processed = true;
		BoardState board = levelState;
		JudgeResult result = GameConfig.judge(board.boardData);
		// Fail opens the more-bubbles dialog; its add-3, add-5 and add-10 buttons and its close
		// callback each get a handler built on the shared context.
		if(result == JudgeResult.fail){
			board.dirty = true;
			board.paused = false;
			gameContext.hintActor.setVisible(false);
			NeedMoreBubbleDialog n = new NeedMoreBubbleDialog(true);
			n.views = new BoostPanel();
			n.challenge = gameContext.board;
			n = (NeedMoreBubbleDialog)n.build(gameContext.stage);
			FollowUpRunnable closeCallback = new FollowUpRunnable(13, gameContext);
			SwitchTask s3 = new SwitchTask(8, gameContext);
			DeferredAction dd = new DeferredAction(6, gameContext);
			ActionTask at1 = new ActionTask(4, gameContext);
			n.add3Action = s3;
			n.add5Action = dd;
			n.add10Action = at1;
			n.setCloseCallback(closeCallback);
		}else if(result == JudgeResult.success){
			board.dirty = true;
			board.paused = false;
			// A success without a pending reward first plays the final bonus; the branches below
			// run only once the reward is pending.
			if(!board.rewardPending){
				resultFlow.startFinalBonus();
			}else{
				BoardState board2 = gameContext.board;
				CountdownClock cl;
				boolean isDaily = board2.levelData.isDailyChallenge();
				LevelDataDefinition board3 = board2.levelData;
				VGame game = gameContext.game;
				if(isDaily){
					AdManager.onChallengeFinished();

					cl = CountdownClock.getInstance();
					// The daily counter stops at 10, so 9 becomes 10 and 10 stays 10.
					Integer cc = cl.settings.getInteger("dailyChallengeFinishedCount") + 1;
					if(cc >= 10) cc = 10;
					cl.settings.putInteger("dailyChallengeFinishedCount",cc, true);
					AuthSession sl = PlayerStore.getInstance().buildGameState();
					sl.user.challengeLevel = sl.user.challengeLevel + 1;
					PlayerStore.getInstance().saveGameState(sl);
					ProfileSync.syncFullProfile();
					HashMap<String, Object> o = new HashMap<String, Object>();
					o.put("autoMoveToNextChallenge", true);
					o.put("from", board3.getFromScreen());
					game.goScreen(DailyChallengeScreen.class, o);
				}else if(board3.isWeekChallenge()){
					AdManager.onChallengeFinished();
					WeeklyRewardManager ww = WeeklyRewardManager.getInstance();
					// The weekly counter wraps, so 99 + 1 = 100 is stored as 0.
					Integer www = ww.settings.getInteger("weeklyChallengeFinishedCount") + 1;
					if(www >= 100) www = 0;
					ww.settings.putInteger("weeklyChallengeFinishedCount", www, true);
					WeeklyRewardManager www2 = WeeklyRewardManager.getInstance();
					LevelResult board4 = board2.boardData;
					int board5 = board4.reflectCount;
					PrefStore v3 = www2.settings;
					// The value is written without flushing and then flushed once.
					v3.putInteger("weeklyChallengeWillAddHappyValue", board5, false);
					v3.flush();
					HashMap<String, Object> o = new HashMap<String, Object>();
					o.put("from", board3.getFromScreen());
					game.goScreen(WeeklyChallengeScreen.class, o);
				}else{
					int level = board2.level;
					String ls = "" + level;
					EventTracker cat = LorroLix.analysisSevice;
					if(cat!=null) cat.logWarning(""+ls);

					boolean finished = board2.finished;
					// Analytics logs a level on its first unfinished win for levels 1 to 150 and
					// for every tenth level after that, such as 160.
					if(!finished&&(level<=150||level%10==0)) AnalysisLog.log("level_"+level);
					SoundPlayer.play("game/sound.game.success");
					LevelResult bd = board2.boardData;
					int coins = 0;
					// Coins (50) and the bonus (500, from level 15 on) are given only when the
					// level is beyond the stored pass level, which is raised further down.
					if(bd.level > PlayerStore.getInstance().getPassLevel()) coins = 50;
					LevelResult prev = board2.boardData;
					int bal = 0;
					int unlock = PlayerStore.getInstance().getPassLevel();
					if(prev.level >= 15&&prev.level > unlock) bal = 500;
					LevelResult prev2 = board2.boardData;
					LevelData pref = PlayerStore.getInstance().getLevelInfo(prev2.level);
					int pass = PlayerStore.getInstance().getPassLevel();
					int maxTime = 3;
					int curTime = 0;
					// New stars are the ones not earned before: a stored 1-star level gives 2, and
					// a level never stored and beyond the pass level gives 3.
					if(pref != null){
						if(3 > pref.starNum) curTime = 3 - pref.starNum;
					}else if(pass < prev2.level){
						curTime = 3;
					}
					LevelResult board6 = board2.boardData;
					board6.firstPassReward = coins;
					board6.newStars = curTime;
					board6.bonusReward = bal;
					board6.maxStars = maxTime;
					TaskAdapter sh = gameContext.screen.scoringHelper;
					LevelResult result2 = board2.boardData;
					int score = result2.score;
					BoardState state = (BoardState)sh.payload;
					int[] ss = state.levelData.getStarScores();

					// Stars by score against the level's thresholds: with ss[1]=1000 and
					// ss[2]=2000, a score of 1500 gives 2, 900 gives 1 and 2000 gives 3.
					if(score < ss[2]){
						if(score >= ss[1]){
							maxTime = 2;
						}else{
							maxTime = 1;
						}
					}

					PlayerStore.getInstance().getPassLevel();
					LevelResult l = result2;
					PlayerStore store = PlayerStore.getInstance();
					// Stored per level as "score|stars", for example "12400|2", and kept while an
					// earlier win scored more.
					String starRecord = score + "|" + maxTime;
					if(pref == null || score > pref.score) store.gameData.putString(String.valueOf(l.level), starRecord, true);

					AuthSession s = PlayerStore.getInstance().buildGameState();
					s.winCount++;

					// The pass level only grows; replaying an older level leaves it as it is.
					int hi = s.user.passLevel;
					int cu = l.level;
					if(cu > hi) s.user.passLevel = cu;
					PlayerStore.getInstance().saveGameState(s);

					// Win-streak levels raise the streak by one and record the time of the win.
					if(board2.levelData.isWinStreak()){
						WinStreakManager w = WinStreakManager.getInstance();
						w.setWinStreakLevel(w.getWinStreakLevel() + 1);
						long now = System.currentTimeMillis();
						PrefStore v = w.settings;
						v.putLong(true, "winStreakLastWinTime", now);
					}

					HashMap<String, Object> obj = new HashMap<String, Object>();
					obj.put("view", gameContext);
					VGame gm = gameContext.game;
					Class<SuccessScreen> sc = SuccessScreen.class;
					gm.goScreen(sc, obj);
				}
			}
		}else if(result == JudgeResult.reward){
			board.dirty = true;
			board.paused = false;

			// Reward runs the final bonus first, or collects the reward once it is pending.
			if(!board.rewardPending){
				resultFlow.startFinalBonus();
			}else{
				resultFlow.collectReward();
			}
		}else{
			processed = false;
		}

		return processed;
	}

	/**
	 * Scrolls the board so its elements sit between the two bar lines, then runs the task; if no
	 * scroll is needed the task runs right away. The comparisons use truncated ints, while the
	 * distances use the float values.
	 */
	public void alignBoardThen(ResumeChainTask task){
		float a = elementGrid.getLowestY();
		float b = elementGrid.getHighestY();

		float t = BoardState.topBarY;
		int _a = (int)a;
		int _t = (int)t;
		float bl = BoardState.bottomBarY;
		int _b = (int)b;
		int _bl = (int)bl;

		// When both ends lie past their bars, the board moves back by the smaller gap. For
		// example, a=900, t=800, b=1500, bl=1300 gives gaps of 100 and 200, so it scrolls by -100.
		if(_a > _t&&_b > _bl){
			float a1 = a;

			float ft = t;
			float bb = b;
			float fbl = bl;
			float dt = a1 - ft;
			float db = bb - fbl;
			float d = dt < db ? dt : db;

			float d1 = -d;
			scrollBoardByDistance(d1, task);

			return;
		}

		// Otherwise, if the lowest element is below the top bar, the board scrolls up by the gap,
		// t - a.
		if(_a < _t){
			float f = t - a;
			scrollBoardByDistance(f, task);
		}else{
			task.run();
		}
	}

	/**
	 * Adds the elements connected to toS of type e to the list kept under e. If toS is already
	 * listed, its group was collected before and the search is skipped; when merging, duplicates
	 * are dropped.
	 */
	public final void collectConnected(HashMap toK, Element toS, ElementType e){
		List sl = (List)toK.get(e);

		if(sl!=null){
			if(!sl.contains(toS)){

				ArrayList al = new ArrayList();
				elementGrid.collectSameType(toS, e, al);

				for(Object ea:al){
					Element el = (Element)ea;

					if(!sl.contains(el)) sl.add(el);
				}
			}
		}else{
			ArrayList al = new ArrayList();
			elementGrid.collectSameType(toS, e, al);
			toK.put(e, al);
		}
	}

	/**
	 * Centre of a cell in stage space. Columns are 65 wide, odd rows shift right by half a cell,
	 * rows are 56.3 apart and row 0 is at the top. With heightCells=10, (2,1) gives local x =
	 * 130+32.5+32.5 = 195 and y = 8*56.3+32.5 = 482.9.
	 */
	public final Vector2 cellCenterToStage(int col, int row){
		float x = col * 65.0F + 32.5f;
		if(row % 2 == 1) x += 32.5f;
		float y = (levelState.heightCells-1-row) * 56.3f + 32.5f;
		return localToStage(x, y);
	}

	/**
	 * Same grid as cellCenterToStage but gives the cell's lower-left corner in gem-board
	 * coordinates.
	 */
	public final Vector2 cellToLocal(int col, int row){
		float x = col * 65.0F;
		if(row % 2 == 1) x += 32.5f;
		float y = (levelState.heightCells-1-row) * 56.3f;
		return new Vector2(x,y);
	}

	/**
	 * Converts gem-board coordinates to the stage, returning a new vector each call.
	 */
	public final Vector2 localToStage(float x, float y){
		Vector2 vector2 = new Vector2(x,y);
		vector2 = boardView.localToStageCoordinates(vector2);
		return vector2;
	}

	/**
	 * The group is 720 wide and as tall as the stage; the board must exist before initTopLine,
	 * which positions against it.
	 */
	public void initUI(){
		setSize(720.0F, GameConfig.stageHeight);
		initBoardView();
		initTopLine();

		// Only screens taller than 1280 get the cover placed 20 px below the board top.
		if(GameConfig.stageHeight>1280.0F){
			Actor s = GameSupport.findActor("topCover");
			s.setName("topCover");
			s.setPosition(getWidth() / 2.0F - s.getWidth() / 2.0F, BoardState.boardTopY - 20);
			addActor(s);
		}

	}

	/**
	 * Corner of a cell, like cellToLocal, converted to stage space; settleElements uses it for its
	 * bounds check.
	 */
	public final Vector2 cellToStage(int col, int row){
		float x = col * 65.0F;
		if(row % 2 == 1) x += 32.5f;
		float y = (levelState.heightCells-1-row) * 56.3f;
		return localToStage(x,y);
	}

	/**
	 * Flies count white bubbles from the middle of the stage at y=900 to the launcher. With count
	 * 0 nothing is created and onComplete never runs.
	 */
	public final void spawnBubbles(int count, Runnable onComplete) {
		for (int d = 0; d < (count-0); d++) {

			Actor actor = GameAssets.getInstance().stringCache.createImage("element/eleWhite");
			actor.setSize(65.0F, 65.0F);

			Stage stage = getStage();

			Vector2 vector2 = new Vector2(stage.getWidth() / 2.0F, 900.0F);
			actor.setPosition(vector2.x, vector2.y, Align.center);
			stage.addActor(actor);

			Vector2 vector22 = gameContext.effectLayer.getLauncherCenter();

			ShooterPanel effectLayer = gameContext.effectLayer;
			int t = count;
			// Starts are staggered by 0.2 s and each flight takes 0.4 s, so with count 3 the last
			// bubble, the one that runs onComplete, arrives at 0.8 s.
			actor.addAction(Actions.sequence(Actions.delay(0.2F * d), Actions.run(new BubbleSoundTask()), Actions.parallel(Actions.scaleTo(1, 1, 0.4F), Actions.moveToAligned(vector22.x, vector22.y, Align.center, 0.4F, Interpolation.pow2In)), Actions.run(new BubbleDropRunnable(effectLayer, d, t, onComplete)), Actions.removeActor()));
		}
	}

	public void initAnimator(){
		boardAnimator = new ElementEliminator(this);
	}

	/**
	 * Builds and fills the gem board, then shares its gem map and connected groups with the board
	 * state as cellMap and slotMap.
	 */
	public void initBoardView(){
		boardView = new GemBoard(this);
		boardView.fillBoard();
		// The board is centred horizontally and placed so its top edge sits at boardBottomY;
		// scrolling moves it up from there.
		boardView.setPosition(getWidth() / 2.0F - boardView.getWidth() / 2.0F, BoardState.boardBottomY - boardView.getHeight());
		HashMap gm = boardView.gems;
		BoardState b = levelState;
		b.cellMap = gm;
		HashMap m = boardView.findConnectedGroups();
		b.slotMap = m;
		addActor(boardView);
	}

	public void initElementGrid(){
		elementGrid = new BoardSearch(this);
	}

	/**
	 * Scrolls the board up until its lowest element reaches the top bar; if it is already there,
	 * elements are only settled. The shooter panel slides by a stage-height-based offset
	 * meanwhile.
	 */
	public void scrollBoardUp(Runnable onComplete) {
		float duration = 1.0F;
		float a = elementGrid.getLowestY();
		float t = BoardState.topBarY;

		if(a < t){
			float distance = t - a;
			// Duration is the distance over 1000, clamped to 1–4 s: 2500 px takes 2.5 s and 300 px
			// takes 1 s.
			duration = MathUtils.clamp(Math.abs(distance) / 1000.0F, 1.0F, 4.0F);

			scrollBoard(distance, duration, Interpolation.pow2, null);
		}else{
			settleElements();
		}

		float d1 = duration + 0.2F;
		float result = com.badlogic.gdx.math.Arithmetic.subtractDivideAdd(GameConfig.stageHeight, 1280.0F, 2.0F, 600.0F);
		ShooterPanel shooterPanel = gameContext.effectLayer;
		// The panel move lasts 0.2 s longer than the board scroll, so onComplete runs after the
		// board has stopped.
		shooterPanel.addAction(Actions.sequence(Actions.moveBy(0.0F, result, d1, Interpolation.pow2Out), Actions.run(new SafeRunnableTwin(1, onComplete))));
	}

	public void initTopLine(){
		topLine = GameSupport.findActor("topLine");
		// Centred on the board's top edge and added as a child of the board, so it scrolls with
		// it.
		topLine.setPosition(boardView.getWidth() / 2.0F - topLine.getWidth() / 2.0F, boardView.getHeight() - topLine.getHeight() / 2.0F);
		boardView.addActor(topLine);
	}

	public void initPhysicsSetup(){
		physicsSetup = new PhysicsSetup(this);
	}

	/**
	 * Builds both physics worlds. Pixels are scaled by 0.0125, so 80 px is one world unit.
	 */
	public void createPhysicsWorlds(){
		PhysicsSetup setup = physicsSetup;

		// static world: side walls, movable top edge and ground
		World world = new World(new Vector2(0.0F, 0.0F), true);
		BodyDef wallDef = new BodyDef();
		BodyDef.BodyType type = BodyDef.BodyType.StaticBody;
		wallDef.type = type;
		wallDef.position.set(0.0F, 0.0F);
		Body walls = world.createBody(wallDef);
		EdgeShape wallShape = new EdgeShape();
		FixtureDef wallFixture = new FixtureDef();
		wallFixture.shape = wallShape;
		// Walls reach the full board height plus one screen, so they still hold after the board
		// has scrolled.
		float wallHeight = (setup.board2.heightCells - 1) * 56.3F + GameConfig.stageHeight;
		float left = BoardState.leftEdgeX;
		// Walls in this world sit 11 px inside the board edges; the drop world below uses the
		// edges themselves.
		float leftX = (left + 11.0F) * 0.0125F;
		float wallTop = wallHeight * 0.0125F;
		wallShape.set(new Vector2(leftX, 0.0F), new Vector2(leftX, wallTop));
		walls.createFixture(wallFixture);
		float right = BoardState.rightEdgeX;
		float rightX = (right - 11.0F) * 0.0125F;
		wallShape.set(new Vector2(rightX, 0.0F), new Vector2(rightX, wallTop));
		walls.createFixture(wallFixture);
		// Box2D copies the shape into each fixture, so one EdgeShape serves both walls and is
		// disposed afterwards.
		wallShape.dispose();
		walls.setUserData("walls");

		BodyDef topDef = new BodyDef();
		topDef.type = type;
		topDef.position.set(0.0F, 0.0F);
		Body topBody = world.createBody(topDef);
		EdgeShape topShape = new EdgeShape();
		FixtureDef topFixture = new FixtureDef();
		topFixture.shape = topShape;
		float topY = BoardState.boardBottomY * 0.0125F;
		topShape.set(new Vector2(0.0F, topY), new Vector2(GameConfig.stageWidth * 0.0125F, topY));
		topBody.createFixture(topFixture);
		topShape.dispose();
		topBody.setUserData("top");

		BodyDef groundDef = new BodyDef();
		groundDef.type = type;
		groundDef.position.set(0.0F, 0.0F);
		Body ground = world.createBody(groundDef);
		EdgeShape groundShape = new EdgeShape();
		FixtureDef groundFixture = new FixtureDef();
		groundFixture.shape = groundShape;
		float groundHeight = com.badlogic.gdx.math.Arithmetic.subtractDivideAdd(GameConfig.stageHeight, 1280.0F, 2.0F, 0.0F);
		float groundY = groundHeight * 0.0125F;
		groundShape.set(new Vector2(0.0F, groundY), new Vector2(GameConfig.stageWidth * 0.0125F, groundY));
		ground.createFixture(groundFixture);
		groundShape.dispose();
		ground.setUserData("ground");
		GameBoardView view = setup.board;
		view.boardBody = topBody;
		view.wallWorld = world;

		// falling world with gravity for dropped elements
		World gravityWorld = new World(new Vector2(0.0F, -30.0F), true);
		BodyDef borderDef = new BodyDef();
		borderDef.type = type;
		borderDef.position.set(0.0F, 0.0F);
		Body border = gravityWorld.createBody(borderDef);
		EdgeShape borderShape = new EdgeShape();
		FixtureDef borderFixture = new FixtureDef();
		borderFixture.shape = borderShape;
		float borderLeft = left * 0.0125F;
		borderShape.set(new Vector2(borderLeft, 0.0F), new Vector2(borderLeft, GameConfig.stageHeight * 0.0125F));
		border.createFixture(borderFixture);
		float borderRight = right * 0.0125F;
		borderShape.set(new Vector2(borderRight, 0.0F), new Vector2(borderRight, GameConfig.stageHeight * 0.0125F));
		border.createFixture(borderFixture);
		borderShape.set(new Vector2(0.0F, GameConfig.stageHeight * 0.0125F), new Vector2(GameConfig.stageWidth * 0.0125F, GameConfig.stageHeight * 0.0125F));
		border.createFixture(borderFixture);
		borderShape.dispose();

		BodyDef floorDef = new BodyDef();
		floorDef.type = type;
		floorDef.position.set(0.0F, 0.0F);
		Body floor = gravityWorld.createBody(floorDef);
		EdgeShape floorShape = new EdgeShape();
		FixtureDef floorFixture = new FixtureDef();
		floorFixture.shape = floorShape;
		// For a stage 1480 tall, the floor is at (1480-1280)/2+100 = 200 px, which is 2.5 world
		// units.
		float floorHeight = (GameConfig.stageHeight - 1280.0F) / 2.0F + 100.0F;
		float floorY = floorHeight * 0.0125F;
		floorShape.set(new Vector2(0.0F, floorY), new Vector2(GameConfig.stageWidth * 0.0125F, floorY));
		floor.createFixture(floorFixture);
		floorShape.dispose();
		floor.setUserData("ground");
		view.dropWorld = gravityWorld;
		setup.installContactListener();
		World drop = view.dropWorld;
		// The listener shares the level's board state, and the contact filter is set on the drop
		// world only.
		GroundHitListener listener = new GroundHitListener();
		listener.board = view.levelState;
		drop.setContactListener(listener);
		view.dropWorld.setContactFilter(new GameSupport(13));
	}

	/**
	 * Both worlds stop once the level is won. A busy flag set elsewhere makes the next frame
	 * process pending moves once and then clear the flag.
	 */
	public void stepPhysics(float deltaTime){
		BoardState state = levelState;
		if(!state.won){
			wallWorld.step(deltaTime, 10, 10);
			dropWorld.step(deltaTime, 3, 3);
			if(state.busy){
				boardRefresher.processPendingMoves();
				state.busy = false;
			}
		}
	}

	public void runAction(BoardTask action){
		action.run();
	}

	/**
	 * Moves every element body and the top edge by the same pixel distance, keeping physics in
	 * line with the scrolled board; 80 px moves the edge by 1 unit.
	 */
	public void moveBoardBody(float distance){
		BoardState bs = levelState;
		Set<GridPoint2> s = bs.cellMap.keySet();
		for(GridPoint2 e : s){
			Element g = bs.cellMap.get(e);
			if(g != null&&g.body != null) g.nudgeBody(0, distance);
		}

		Body body = boardBody;
		float bodyY = body.getPosition().y;
		bodyY = distance * 0.0125F + bodyY;
		body.setTransform(boardBody.getPosition().x, bodyY, 0);
	}

	/**
	 * Moves the board by distance over duration; the two backgrounds move in the same direction
	 * over the same share of their extra height.
	 */
	public final void scrollBoard(float distance, float duration, Interpolation interpolation, Runnable onComplete){
		float bgSpeed = 0.5f;
		float ratio = Math.abs(distance) / boardView.getHeight();
		Actor bg2 = getStage().getRoot().findActor("gameBg2");
		Actor bg3 = getStage().getRoot().findActor("gameBg3");
		float v2=1.0f; if(distance<=0) v2=-1.0f;
		// With a board 2000 tall, a distance of 500 gives a ratio of 0.25, so a background 2280
		// tall on a 1280 stage moves 250 px.
		float d3 = ratio*v2*(bg2.getHeight()-GameConfig.stageHeight);
		float d4 = ratio*v2*(bg3.getHeight()-GameConfig.stageHeight);

		// Runs once the board move ends, so bodies and drop checks use the final position.
		RunnableAction action = Actions.run(new Runnable(){
			@Override
			public void run() {
				// nudge physics body and settle elements, then run onComplete
				moveBoardBody(distance);
				settleElements();

				if(onComplete != null)onComplete.run();
			}
		});

		boardView.addAction(Actions.sequence(Actions.moveBy(0, distance, duration, interpolation), action));
		// Backgrounds take 0.5 s longer than the board, giving a trailing parallax.
		bg2.addAction(Actions.sequence(Actions.moveBy(0, d3, duration+bgSpeed, interpolation)));
		bg3.addAction(Actions.sequence(Actions.moveBy(0, d4, duration+bgSpeed, interpolation)));

		// A downward scroll of at least one row spacing (56.3) makes the shooter panel bounce -50,
		// +60 and -10, ending where it started.
		if(distance<=-56.3f){
			gameContext.effectLayer.addAction(Actions.sequence(Actions.moveBy(0,-50,0.3f),Actions.moveBy(0,60,0.3f),Actions.moveBy(0,-10,0.2f)));
		}

	}

	/**
	 * Duration is the distance over 700 with a 0.4 s floor: 700 px takes 1 s and 140 px takes 0.4
	 * s.
	 */
	public final void scrollBoardByDistance(float distance, ResumeChainTask onComplete){
		float d = Math.abs(distance);
		float d2 = 700.0F;
		d /= d2;
		float speed = d;

		if(speed < 0.4F) speed = 0.4F;
		scrollBoard(distance, speed, Interpolation.pow2, onComplete);
	}

	/**
	 * Calls drop on each element without a physics body whose cell corner is inside the side
	 * edges, at least 65 px from the right edge, and no higher than 1617.8 on the stage.
	 */
	public void settleElements(){
		BoardState bs = levelState;
		Set keySet = bs.cellMap.keySet();

		for(Object e:keySet){
			Element el = bs.cellMap.get(e);

			if(el!=null&&el.body == null){
				Vector2 vector2 = cellToStage(el.posX, el.posY);
				if(vector2.x >= BoardState.leftEdgeX&&vector2.x <= BoardState.rightEdgeX - 65.0F){
					if(vector2.y <= 1617.8F) el.drop();
				}
			}
		}
	}

	/**
	 * Adds count bubbles to the shooter by animation. Paused is cleared while they fly and set
	 * again when the last one lands.
	 */
	public final void refillWithBubbles(final int count){
		Runnable runnable = new Runnable(){

				@Override
				public void run(){
					levelState.dirty = false;
					ShooterPanel effectLayer = gameContext.effectLayer;

					// If a shot is still loaded after being returned, its type is put at the front
					// of the queue and its actor is removed, so prepareShot starts fresh without
					// losing it.
					effectLayer.returnCurrentToQueue();
					if(effectLayer.currentShot != null){
						HashMap<String, String> toDoTODO = new HashMap<String, String>();
						toDoTODO.put("elements", effectLayer.currentShot.elementType.code);
						effectLayer.queuedElements.add(0, toDoTODO);
						effectLayer.currentShot.remove();
					}

					effectLayer.prepareShot(null);
					effectLayer.refreshAimDots();
					effectLayer.updateCounterVisibility();

					int q = effectLayer.getCount();
					MenuPanel menuPanel = effectLayer.ui;
					// The mascot looks worried at 10 bubbles or fewer, otherwise it idles.
					if(q<=10){
						((SpineActor)menuPanel.anchorActor).setAnimation("worry", true);
					}
					else{
						((SpineActor)menuPanel.anchorActor).setAnimation("idle", true);
					}

					// partner reactions
					PartnerManager pMana = gameContext.topBar;
					if(pMana.elementMap!=null&&pMana.elementMap.size()>0){
						PartnerManager.PartnerActor el = null;

						for (Object o : pMana.elementMap.values()){
							el = (PartnerManager.PartnerActor)o;
							el.refresh();
						}
					}
					levelState.paused = true;
				}
			};

		levelState.paused = false;
		spawnBubbles(count, runnable);

	}

	public void initLayout(){
		throw null;
	}
}
