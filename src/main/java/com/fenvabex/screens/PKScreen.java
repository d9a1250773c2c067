/*
 * Runs a PK match screen. setContextMap stores the level data and the two PKInfoUser players, and
 * initScreenUIs passes them to a new PKGameModel, then builds a PKGameView on the stage and
 * schedules its start. For the model to get these values, setContextMap must run before
 * initScreenUIs. state switches between normal and paused through eventPause and eventResume.
 * initStage builds a small-scale camera, and dispose releases the debug renderer.
 */
package com.fenvabex.screens;

import app.bubble.BubbleActor2;
import app.config.GameConfig;
import app.core.AdManager;
import app.core.AnalysisLog;
import app.effect.BubbleActor;
import app.effects.SparkEffect;
import app.lifecycle.EventTracker;
import app.util.SoundPlayer;
import app.util.UiHelper;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VScreen;
import com.fenvabex.frame.VUtil;
import com.fenvabex.pk.core.bmob.entities.PKInfoUser;
import com.fenvabex.pk.core.entity.LevelDataDefinition;
import com.lorrolix.common.LorroLix;

import java.util.Map;
import java.util.Objects;

import p3.PKGameScreen;
import p3.PKGameModel;
import p3.PKGameView;

public class PKScreen extends VScreen implements PKGameScreen {
	public int level = 1;
	public OrthographicCamera camera;
	private LevelDataDefinition levelData;
	public PKGameModel model;
	public PKGameView view;
	/**
	 * Created together with the screen and released in dispose before the parent's cleanup.
	 */
	public Box2DDebugRenderer debugRenderer = new Box2DDebugRenderer();
	private PKInfoUser me;
	private PKInfoUser other;
	/**
	 * These are the map keys that setContextMap checks for each value it reads.
	 */
	public static final String key_levelData = "levelData";
	public static final String key_me = "me";
	public static final String key_other = "other";
	/**
	 * The code here sets it only to STATE_NORMAL or STATE_PAUSE.
	 */
	public int state;
	public static final int STATE_NORMAL = 0;
	public static final int STATE_PAUSE = 1;

	public PKScreen(VGame game) {
		super(game);
	}

	public void dispose() {
		debugRenderer.dispose();
		super.dispose();
	}

	public void eventPause() {
		SoundPlayer.pauseMusic();
		// Pausing only moves from normal to paused, while eventResume sets normal from any state.
		// The music pauses even when already paused.
		if (state == STATE_NORMAL) {
			state = STATE_PAUSE;
		}
	}

	public void eventGameOver(boolean levelPass) {

	}

	public void eventResume() {
		initAudios();
		state = STATE_NORMAL;
	}

	public int getLevel() {
		return level;
	}

	public PKGameView getView() {
		return view;
	}

	public void initAudios() {
		SoundPlayer.playMusic("music.game.bg.nomal");
	}

	/**
	 * Logs the level number as a string, then discards the free objects in the libGDX pools for
	 * the two bubble actor types and the spark effect. Later obtain calls therefore create fresh
	 * instances.
	 */
	public void initProperties() {
		super.initProperties();
		AnalysisLog.log(level + "");
		Pools.get(BubbleActor.class).clear();
		Pools.get(BubbleActor2.class).clear();
		Pools.get(SparkEffect.class).clear();
	}

	public void initScreenUIs() {
		AdManager.hideBanner();
		super.setShowBannerBg(false);
		Group root = bindUI("ui/screen/game_screen.xml");
		// Puts the top edge of gameBg at the safe area's top, converted into root-local
		// coordinates.
		root.findActor("gameBg").setY(root.stageToLocalCoordinates(new Vector2(0, GameConfig.stageHeight - GameConfig.safeTop)).y, Align.top);

		UiHelper.center(root.findActor("powerBg"));

		// The model needs levelData, me and other from setContextMap, and the view is built from
		// the model, so these two lines must stay in this order.
		model = new PKGameModel(this, levelData, me, other);
		view = new PKGameView(model, stage, game);
		$("powerBg");
		Objects.requireNonNull(view);
		// start the view's delayed action one second after the UI is built
		view.board.addAction(Actions.sequence(Actions.delay(1.0F), Actions.run(new p3.PKStartRunnable(view))));
		initOthers();

		EventTracker ias = LorroLix.analysisSevice;
	}

	public void initStage() {
		super.initStage();
		// The viewport is the stage size times 0.0125, which is 80 stage units per camera unit.
		// For example, a 480x800 stage gives a 6x10 viewport.
		camera = new OrthographicCamera(stage.getWidth() * 0.0125F, stage.getHeight() * 0.0125F);
		// Putting the camera at half the viewport places the world origin at the bottom-left
		// corner of the view.
		camera.position.set(camera.viewportWidth / 2.0F, camera.viewportHeight / 2.0F, 0.0F);
		camera.update();
	}

	/**
	 * A null map is ignored. Each value is read only when its key is present, so a missing key
	 * keeps the earlier value. Reading levelData also copies its level number into level.
	 */
	public void setContextMap(Map<String, Object> map) {
		if (map == null) {
			return;
		}

		if (map.containsKey(key_levelData)) {
			levelData = VUtil.getObjectValue(map, key_levelData, null, LevelDataDefinition.class);
			this.level = levelData.getLevel();
		}
		if (map.containsKey(key_me)) {
			me = VUtil.getObjectValue(map, key_me, null, PKInfoUser.class);
		}
		if (map.containsKey(key_other)) {
			other = VUtil.getObjectValue(map, key_other, null, PKInfoUser.class);
		}
	}

	private void initOthers() {
	}

	public void afterRender(float deltaTime) {
	}

	public void back() {
	}
}
