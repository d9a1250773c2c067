package com.fenvabex.frame;

import app.assets.GameSupport;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import app.config.GameConfig;

import app.log.Logger2;
import app.util.UiHelper;

import java.util.Map;

/**
 * <p>VScreen class.</p>
 *
 */
public class VScreen extends ScreenAdapter {
	/**
	 * Context-map key whose value is parsed as an int into from.
	 */
	public final static String key_from = "from";
	/**
	 * Height in stage units reserved at the bottom, above safeBottom, for the banner strip.
	 */
	public static final float BANNER_BG_HEIGHT = 120;

	//屏的渲染绑定一个渲染类
	protected Batch batch;

	protected VStage stage;

	//是否可以被触摸，默认可以被触摸
	boolean canTouch = true;

	//是否显示底部banner背景
	boolean showBannerBg = false;

	//从哪个界面前来
	int from = 0;

	protected VGame game;

	/**
	 * <p>Constructor for VScreen.</p>
	 *
	 * @param game a {@link VGame} object.
	 */
	public VScreen(VGame game) {
		this.game = game;
	}

	/**
	 * Searches the stage root and its descendants by actor name, returning null if none matches.
	 * The stage must already exist.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Actor> T $(String name) {
		return (T) stage.getRoot().findActor(name);
	}

	/**
	 * <p>addActor.</p>
	 *
	 * @param actor a {@link com.badlogic.gdx.scenes.scene2d.Actor} object.
	 */
	public void addActor(Actor actor) {
		stage.addActor(actor);
	}

	/**
	 * 渲染后
	 *
	 * @param delta a float.
	 */
	public void afterRender(float delta) {
	}

	/**
	 * 返回键
	 */
	public void back() {

	}

	/**
	 * 渲染前
	 *
	 * @param delta a float.
	 */
	public void beforeRender(float delta) {
	}

	/**
	 * 绑定scene2d的action
	 */
	public void bindActions() {
	}

	/**
	 * <p>bindListeners.</p>
	 */
	public void bindListeners() {
	}

	/**
	 * <p>bindUI.</p>
	 *
	 * @param cls a {@link String} object.
	 * @return a {@link com.badlogic.gdx.scenes.scene2d.Group} object.
	 */
	@SuppressWarnings("unchecked")
	public Group bindUI(String cls) {
		// The loaded group is added to the stage before UiHelper.setup runs on it.
		Group root = GameSupport.getRegistry().createGroup(cls);
		stage.addActor(root);
		UiHelper.setup(root);
		return root;
	}

	public void clearScreen() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	/**
	 * <p>dispose.</p>
	 */
	@Override
	public void dispose() {
		// Nulling stage and batch makes a repeated dispose a no-op and lets initStage() build new
		// ones.
		Logger2.debug("dispose() - " + this.getClass().getName());
		if (stage != null) {
			stage.dispose();
			stage = null;
		}
		if (batch != null) {
			batch.dispose();
			batch = null;
		}
	}

	/**
	 * 绘制底部banner背景
	 */
	public void drawBannerBg() {
		if (game.bannerBg != null) {//绘制bannerbg背景条
			Batch batch = getBatch();
			batch.begin();
			batch.setColor(1f, 1f, 1f, 1);
			// Centred horizontally, with its top edge at BANNER_BG_HEIGHT + safeBottom. A 200-high
			// image with safeBottom 65 sits at y = -15, top at 185.
			game.bannerBg.setPosition(stage.getWidth() / 2 - game.bannerBg.getWidth() / 2, BANNER_BG_HEIGHT - game.bannerBg.getHeight() + GameConfig.safeBottom);
			game.bannerBg.draw(batch, 1);
			batch.end();
		}
	}

	/**
	 * <p>findActor.</p>
	 *
	 * @param name a {@link java.lang.String} object.
	 * @return a T object.
	 */
	public <T extends Actor> T findActor(String name) {
		return $(name);
	}

	/**
	 * <p>getBatch.</p>
	 *
	 * @return a {@link com.badlogic.gdx.graphics.g2d.Batch} object.
	 */
	public Batch getBatch() {
		return batch;
	}

	/**
	 * <p>Getter for the field <code>from</code>.</p>
	 *
	 * @return a int.
	 */
	public int getFrom() {
		return from;
	}

	/**
	 * <p>Getter for the field <code>game</code>.</p>
	 *
	 * @return a {@link VGame} object.
	 */
	public VGame getGame() {
		return game;
	}

	/**
	 * <p>Getter for the field <code>stage</code>.</p>
	 *
	 * @return a {@link VStage} object.
	 */
	public VStage getStage() {
		return stage;
	}

	/**
	 * <p>hide.</p>
	 */
	@Override
	public void hide() {
		if (stage != null) {
			// Removes all actors but keeps the stage, so show() must rebuild the UI on the next
			// visit.
			stage.clear();
		}
	}

	/**
	 * 初始化音频
	 */
	public void initAudios() {
	}

	/**
	 * <p>initBatch.</p>
	 *
	 * @return a {@link com.badlogic.gdx.graphics.g2d.Batch} object.
	 */
	public Batch initBatch() {
		// Override to use another batch type. A new batch is made for each new stage.
		return new PolygonSpriteBatch();
	}

	/**
	 * 初始化screen属性
	 */
	public void initProperties() {
	}

	/**
	 * 绑定screen附属的ui
	 */
	public void initScreenUIs() {
	}

	/**
	 * <p>initStage.</p>
	 */
	public void initStage() {
		// The first show builds a stage; later shows reuse the cleared one.
		if (stage == null) {
			newStage();
		} else {
			resetStage();
		}
	}

	/**
	 * <p>isCanTouch.</p>
	 *
	 * @return a boolean.
	 */
	public boolean isCanTouch() {
		return canTouch;
	}

	/**
	 * <p>isShowBannerBg.</p>
	 *
	 * @return a boolean.
	 */
	public boolean isShowBannerBg() {
		return showBannerBg;
	}

	/**
	 * 加载资源
	 */
	public void loadResources() {
	}

	/**
	 * <p>newStage.</p>
	 */
	public void newStage() {
		batch = initBatch();
		// The world size is taken from GameConfig now; later changes there do not resize this
		// viewport. The camera is centred.
		stage = new VStage(new StretchViewport(GameConfig.stageWidth, GameConfig.stageHeight), batch);
		stage.getRoot().setSize(GameConfig.stageWidth, GameConfig.stageHeight);
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		if (showBannerBg) {
			// Touches on the banner strip are not delivered to the stage.
			stage.setNonResponsiveArea(new Rectangle(0, 0, stage.getWidth(), GameConfig.safeBottom + BANNER_BG_HEIGHT));
		}
	}

	/**
	 * <p>render.</p>
	 *
	 * @param delta a float.
	 */
	@Override
	public void render(float delta) {
		// Only this path draws the banner. Layered screens drawn through renderWithoutClear() get
		// no banner.
		clearScreen();
		renderWithoutClear(delta);
		if (showBannerBg) {//绘制bannerbg背景条
			drawBannerBg();
		}
	}

	/**
	 * <p>renderWithoutClear.</p>
	 *
	 * @param delta a float.
	 */
	public void renderWithoutClear(float delta) {
		beforeRender(delta);
		rendering(delta);
		afterRender(delta);
	}

	/**
	 * 渲染
	 *
	 * @param deltaTime a float.
	 */
	public void rendering(float deltaTime) {
		// Drawing before act shows this frame's action results on the next frame. stage.act()
		// takes the Gdx frame delta, capped at 1/30 s, not deltaTime.
		stage.draw();
		stage.act();
	}

	/**
	 * <p>resetStage.</p>
	 */
	public void resetStage() {
		stage.clear();
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}

	/**
	 * <p>resize.</p>
	 *
	 * @param width a int.
	 * @param height a int.
	 */
	@Override
	public void resize(int width, int height) {
		if (stage != null) {
			// Uses the current window size, not the passed arguments.
			stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		}
	}

	/**
	 * <p>Setter for the field <code>canTouch</code>.</p>
	 *
	 * @param canTouch a boolean.
	 */
	public void setCanTouch(boolean canTouch) {
		// Disabling the root's touchable blocks input to every actor under it.
		this.canTouch = canTouch;
		if (stage != null) {
			stage.getRoot().setTouchable(canTouch ? Touchable.enabled : Touchable.disabled);
		}
	}

	/**
	 * 切换屏的时候用
	 *
	 * @param contextMap a {@link Map} object.
	 */
	public void setContextMap(Map<String, Object> contextMap) {
		// A null map changes nothing, and from keeps its earlier value. from is set only when the
		// key is present; non-numeric text throws.
		if (contextMap == null) {
			return;
		}

		if (contextMap.containsKey(key_from)) {
			this.from = VUtil.getIntValue(contextMap, key_from, 0);
		}
		setContextMapInternal(contextMap);
	}

	/**
	 * <p>setContextMapInternal.</p>
	 *
	 * @param contextMap a {@link Map} object.
	 */
	public void setContextMapInternal(Map<String, Object> contextMap) {
	}

	/**
	 * <p>setInputProcessor.</p>
	 */
	public void setInputProcessor() {
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		// This processor returns true for every key press, so the stage never sees keys. ESCAPE
		// and BACK call back(). Touch events still reach the stage.
		inputMultiplexer.addProcessor(new InputMultiplexer() {//不透传

			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
					back();
				}
				return true;
			}
		});
		inputMultiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Keeps the Android back key from closing the app, so back() can handle it.
		Gdx.input.setCatchBackKey(true);
	}

	/**
	 * <p>setShowBannerBg.</p>
	 *
	 * @param showBannerBg a boolean.
	 */
	public void setShowBannerBg(boolean showBannerBg) {
		this.showBannerBg = showBannerBg;
		if (showBannerBg) {
			// Needs an existing stage; calling this before show() throws NullPointerException.
			stage.setNonResponsiveArea(new Rectangle(0, 0, stage.getWidth(), GameConfig.safeBottom + BANNER_BG_HEIGHT));
		} else {
			stage.setNonResponsiveArea(null);
		}
	}

	/**
	 * <p>show.</p>
	 */
	@Override
	public void show() {
		// Resources load before the stage is built, UI comes before listeners, and each show
		// installs a fresh input processor.
		initProperties();
		loadResources();
		initStage();
		initScreenUIs();
		bindListeners();
		bindActions();
		setInputProcessor();
		initAudios();
	}
}
