/*
 * Drives a libGDX application. create sizes the logical stage from the window's width/height ratio
 * and safe-area insets, sets the locale, registers the instance in GameHolder, and lets start load
 * a desktop overlay. Screens are built by reflection once per class, cached in screenMap, and
 * swapped through setScreen, which hides the old screen and shows the new one. goScreen can route
 * a target through a loading screen drawn over the still-visible previous screen, recording both
 * classes so unloadPrevResources can later drop assets that only the old screen listed. gameData
 * is a string-keyed store read back through parsing getters.
 */
package com.fenvabex.frame;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.log.Logger2;

import assetloader.entry.ResourceEntry;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.text.I18n;
import app.text.ResourceLoader;

import app.core.PlayerStore;

import app.config.GameConfig;

import app.asset.GameAssets;

/**
 * <h3>VGame</h3><br/>
 * 游戏入口类
 *
 */
public class VGame implements ApplicationListener {
	/**
	 * Created lazily by getDefaultBitmapFont, so dispose frees it only when it is non-null.
	 */
	private BitmapFont bitmapFont;
	private SpriteBatch batch;
	/**
	 * Created first in create, before any other init step runs.
	 */
	public ShapeRenderer shapeRenderer;

	/**
	 * Set only by start; render draws it stretched over the whole window after every screen, and
	 * dispose frees its texture.
	 */
	public TextureRegion iphoneX;

	// 当前screen
	protected VScreen currScreen = null;
	
	// 上一个screen
	protected VScreen prevScreen = null;
	
	// 上一个screen是否在下层渲染
	protected boolean prevScreenDown;
	
	
	// 上一个screen的class
	protected Class screenClassA = null;
	
	// 正要去的screen的class
	protected Class screenClassB = null;
	
	// loading screen
	protected VLoadingScreen loadingScreen = null;
	
	// screenmap
	protected final HashMap<Class, VScreen> screenMap = new HashMap<Class, VScreen>();
	
	/**
	 * Values are stored as given; the typed getters parse their toString form on every read.
	 */
	protected final Map<String, Object> gameData = new HashMap<String, Object>();
	
	/**
	 * Built on the first debug frame by renderFPS and reused afterwards.
	 */
	private Label fpsLabel;

	// 底部banner背景
	public Image bannerBg;

	/**
	 * Supplies the safe-area insets read by initHWRatio and the overlay pixmap read by start.
	 */
	private VGameListener gameListener;

	/**
	 * @param gameListener
     */
	public VGame(VGameListener gameListener) {
		this.gameListener = gameListener;
	}

	private BitmapFont getDefaultBitmapFont() {
		if(bitmapFont == null) {
			bitmapFont = new BitmapFont();
			bitmapFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		return bitmapFont;
	}

	/**
	 * Memory figures are whole megabytes by integer division, so 52428800 bytes / 1048576 gives
	 * 50.
	 */
	private String getPrintInfo() {
		Runtime info = Runtime.getRuntime();
		StringBuffer sb = new StringBuffer();
		long unit = 1024 * 1024;

		sb.append("FPS:" + Gdx.graphics.getFramesPerSecond());
		sb.append(",T:" + (info.totalMemory() / unit));
		sb.append(",F:" + (info.freeMemory() / unit));
		sb.append(",U:" + ((info.totalMemory() - info.freeMemory()) / unit));
		sb.append(",M:" + (info.maxMemory() / unit));
		sb.append(",JH:" + (Gdx.app.getJavaHeap() / unit));
		sb.append(",NH:" + (Gdx.app.getNativeHeap() / unit));
		sb.append(",NumT:" + (Texture.getNumManagedTextures()));
		return sb.toString();
	}
	
	//设置语言
	private void initLanguage() {
		// A null or blank stored language leaves the I18n locale untouched.
		String language = PlayerStore.getInstance().buildGameState().language;
		if (language == null || "".equals(language.trim())) {
			return;
		}
		// Keeps the device country with the stored language, so stored "zh" with default country
		// "CN" gives zh_CN; the language alone is used only when no default locale comes back.
		Locale locale = Locale.getDefault();
		Locale defaultLocale = null;
		if (locale != null) {
			defaultLocale = new Locale(language, locale.getCountry());
		} else {
			defaultLocale = new Locale(language);
		}
		I18n.getInstance().locale = defaultLocale;
	}


	private void renderFPS() {
		if (GameConfig.debug) {
			if (fpsLabel == null) {
				BitmapFont bf = getDefaultBitmapFont();
				fpsLabel = new Label("FPS", new Label.LabelStyle(bf, bf.getColor()));
				fpsLabel.setColor(Color.WHITE);
				fpsLabel.setY(30);
				fpsLabel.setX(10);
			}
			// Drawn with the shared batch after the screens, so the text sits on top of them.
			batch.begin();
			fpsLabel.setText(getPrintInfo());
			fpsLabel.draw(batch, 1);
			batch.end();
		}
	}

	/**
	 * Runs right after the shape renderer is created and before the stage is sized; it is empty
	 * here.
	 */
	public void beforeStart(){

	}
	
	/**
	 * <p>create.</p>
	 */
	@Override
	public void create() {
		// Order matters: the stage size is computed before the loading screen and batch are made,
		// and GameHolder is set before start, so code that reaches the game through GameHolder
		// finds this instance.
		shapeRenderer = new ShapeRenderer();
		beforeStart();
		initHWRatio();
		initLanguage();
		initLoadingScreen();
		initBatch();
		initHoler();
		start();
	}

	/**
	 * <p>dispose.</p>
	 */
	@Override
	public void dispose() {
		batch.dispose();
		shapeRenderer.dispose();
		if (bitmapFont != null) {
			bitmapFont.dispose();
		}
		if (iphoneX != null) {
			iphoneX.getTexture().dispose();
		}

		// Every cached screen is disposed, including any not currently shown, and then the cache
		// is emptied.
		for (VScreen screen : screenMap.values()) {
			screen.dispose();
		}
		screenMap.clear();
	}

	/**
	 * <p>getBooleanValue.</p>
	 *
	 * @param key a {@link java.lang.String} object.
	 * @param defaultValue a boolean.
	 * @return a boolean.
	 */
	public boolean getBooleanValue(String key, boolean defaultValue) {
		// Boolean.parseBoolean yields true only for "true" in any letter case, so a stored "yes"
		// reads as false; a missing key returns the default.
		Object obj = gameData.get(key);
		if (obj != null) {
			return Boolean.parseBoolean(obj.toString());
		} else {
			return defaultValue;
		}
	}

	/**
	 * <p>Getter for the field <code>currScreen</code>.</p>
	 *
	 * @return a {@link VScreen} object.
	 */
	public VScreen getCurrScreen() {
		return currScreen;
	}

	/**
	 * <p>getFloatValue.</p>
	 *
	 * @param key a {@link java.lang.String} object.
	 * @param defaultValue a float.
	 * @return a float.
	 */
	public float getFloatValue(String key, float defaultValue) {
		Object obj = gameData.get(key);
		if (obj != null) {
			return Float.parseFloat(obj.toString());
		} else {
			return defaultValue;
		}
	}

	/**
	 * <p>getIntValue.</p>
	 *
	 * @param key a {@link java.lang.String} object.
	 * @param defaultValue a int.
	 * @return a int.
	 */
	public int getIntValue(String key, int defaultValue) {
		Object obj = gameData.get(key);
		if (obj != null) {
			// A stored value that is not an integer string, such as "3.5", throws
			// NumberFormatException instead of returning the default.
			return Integer.parseInt(obj.toString());
		} else {
			return defaultValue;
		}
	}
	
	public <T> T getObjectValue(String key, T defaultValue, Class<T> clazz) {
		Object obj = gameData.get(key);
		if (obj != null) {
			// The cast is not checked here, so a value of another type fails only where the caller
			// uses the result.
			return (T) obj;
		} else {
			return defaultValue;
		}
	}

	/**
	 * <p>getScreenByClass.</p>
	 *
	 * @param screeClass a {@link Class} object.
	 * @return a {@link VScreen} object.
	 */
	public VScreen getScreenByClass(Class screeClass) {
		// Keeps one instance per class, so later calls return the cached screen with whatever
		// state it kept.
		VScreen screen = screenMap.get(screeClass);
		if (screen != null) {
			return screen;
		}

		try {
			// Needs a public constructor taking a VGame; any reflection failure is printed,
			// nothing is cached and null is returned.
			Constructor cs = screeClass.getConstructor(VGame.class);
			screen = (VScreen) cs.newInstance(this);
			screenMap.put(screeClass, screen);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return screen;
	}

	/**
	 * <p>getStringValue.</p>
	 *
	 * @param key a {@link java.lang.String} object.
	 * @param defaultValue a {@link java.lang.String} object.
	 * @return a {@link java.lang.String} object.
	 */
	public String getStringValue(String key, String defaultValue) {
		Object obj = gameData.get(key);
		if (obj != null) {
			return obj.toString();
		} else {
			return defaultValue;
		}
	}

	/**
	 * <p>goScreen.</p>
	 *
	 * @param screeClass a {@link Class} object.
	 */
	public void goScreen(Class screeClass) {
		goScreen(screeClass, null, null, null);
	}

	/**
	 * <p>hidePrevScreen.</p>
	 */
	public void hidePrevScreen() {
		// Hides the overlaid screen and drops it, so render goes back to drawing the current
		// screen alone.
		if (prevScreen != null) {
			prevScreen.hide();
			prevScreen = null;
		}
	}

	/**
	 * <p>initBatch.</p>
	 */
	public void initBatch() {
		batch = new SpriteBatch();
	}

	/**
	 * <p>initHWRatio.</p>
	 */
	public void initHWRatio() {
		Logger2.debug("initHWRatio()");
		float cWidth = Gdx.graphics.getWidth();
		float cHieght = Gdx.graphics.getHeight();
		GameConfig.ratio = cWidth / cHieght;
		Logger2.debug("cWidth=" + cWidth + ",cHieght=" + cHieght + ",ratio=" + GameConfig.ratio);
		Logger2.debug("Global.WH_RATIO_IPHONE_X=0.4545, Global.WH_RATIO_DEFAULT = 0.5625, Global.WH_RATIO_PAD = 0.75");
		// The ratio is width over height, so a portrait 1536x2048 window (0.75) gets the fixed
		// 960x1280 stage.
		if (GameConfig.ratio >= 0.75f) {//pad
			GameConfig.stageWidth = 960;
			GameConfig.stageHeight = 1280;
		} else if (GameConfig.ratio >= 0.5625f) {
			// Height stays 1280 and width follows the ratio, so 1080x1920 gives 0.5625 and a
			// 720x1280 stage.
			GameConfig.stageHeight = 1280;
			GameConfig.stageWidth = GameConfig.ratio * GameConfig.stageHeight;
		} else if (GameConfig.ratio >= 0.4545f) {
			// Width stays 720 and height grows, so 1125x2436 gives about 0.4618 and a height near
			// 1559.
			GameConfig.stageWidth = 720;
			GameConfig.stageHeight = GameConfig.stageWidth / GameConfig.ratio;
		} else {//分辨率过小，强制改写
			// Any window narrower than 0.4545 gets a fixed 720x1584 stage, whatever its exact
			// ratio.
			GameConfig.stageWidth = 720;
			GameConfig.stageHeight = 1584;
		}
		// The merge game's 1280 band is centred on the stage: its drop area stands on the band's
		// bottom and its top line lies as far below the stage top.
		GameConfig.heightOffset = (GameConfig.stageHeight - 1280) / 2;
		// With the 1559 example above, heightOffset and boardY come to about 139.6.
		GameConfig.boardY = GameConfig.heightOffset;

		Rectangle rt = gameListener.getSafeAreaInsets();
		Logger2.debug("safeAreaInsets=" + rt);
		// Insets arrive in window pixels and are scaled into stage units per axis, so a bottom
		// inset of 102 on a 2436-pixel height becomes about 65.3 on a 1559 stage.
		float left = (rt.x) * GameConfig.stageWidth / cWidth;
		float bottom = (rt.y) * GameConfig.stageHeight / cHieght;
		float width = (rt.width) * GameConfig.stageWidth / cWidth;
		float height = (rt.height) * GameConfig.stageHeight / cHieght;
		// The rectangle's width and height fields carry the right and top insets, not a size.
		GameConfig.safeLeft = left;
		GameConfig.safeBottom = bottom;
		GameConfig.safeRight = width;
		GameConfig.safeTop = height;
		Logger2.debug("Constants.STAGE_WIDTH=" + GameConfig.stageWidth + ",Constants.STAGE_HEIGHT=" + GameConfig.stageHeight + ",Constants.SAFE_LEFT=" + GameConfig.safeLeft + ",Constants.SAFE_BOTTOM=" + GameConfig.safeBottom + ",Constants.SAFE_RIGHT=" + GameConfig.safeRight + ",Constants.SAFE_TOP=" + GameConfig.safeTop);
	}

	/**
	 * <p>initHoler.</p>
	 */
	public void initHoler() {
		GameHolder.set(this);
	}

	/**
	 * <p>initLoadingScreen.</p>
	 */
	public void initLoadingScreen() {
	}

	public void initTasks() {

	}

	/**
	 * <p>isShowBannerBg.</p>
	 *
	 * @return a boolean.
	 */
	public boolean isShowBannerBg() {
		// With no current screen there is nothing to show a banner on, so this reads false.
		if (currScreen != null) {
			return currScreen.isShowBannerBg();
		} else {
			return false;
		}
	}

	/**
	 * <p>pause.</p>
	 */
	@Override
	public void pause() {
		Logger2.debug("pause()");
	}

	/**
	 * <p>putData.</p>
	 *
	 * @param key a {@link java.lang.String} object.
	 * @param value a {@link java.lang.Object} object.
	 */
	public void putData(String key, Object value) {
		gameData.put(key, value);
	}

	/**
	 * <p>render.</p>
	 */
	@Override
	public void render() {
		// When an overlay pair exists, prevScreenDown picks which screen clears and draws first;
		// the other is drawn on top without clearing, so the bottom layer stays visible.
		if (prevScreen != null) {
			if (prevScreenDown) {
				prevScreen.render(Gdx.graphics.getDeltaTime());
				if (currScreen != null) {
					currScreen.renderWithoutClear(Gdx.graphics.getDeltaTime());
				}
			} else {
				if (currScreen != null) {
					currScreen.render(Gdx.graphics.getDeltaTime());
				}
				// Here the previous screen is drawn above the current one.
				prevScreen.renderWithoutClear(Gdx.graphics.getDeltaTime());

			}
		} else {
			if (currScreen != null) {
				currScreen.render(Gdx.graphics.getDeltaTime());
			}
		}

		if (iphoneX != null) {
			batch.begin();
			batch.setColor(Color.WHITE);
			batch.draw(iphoneX, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			batch.end();
		}

		renderFPS();
	}

	/**
	 * <p>resize.</p>
	 *
	 * @param width a int.
	 * @param height a int.
	 */
	@Override
	public void resize(int width, int height) {
		Logger2.debug("resize() - width=" + width + ",height=" + height);
		// Stage size and safe insets are recomputed first, so each screen's resize reads the new
		// GameConfig values.
		initHWRatio();
		if (currScreen != null) {
			currScreen.resize(width, height);
		}
		if (prevScreen != null) {
			prevScreen.resize(width, height);
		}
	}

	/**
	 * <p>resume.</p>
	 */
	@Override
	public void resume() {
		Logger2.debug("resume()");
	}

	/**
	 * 设置当前Screen，同时隐藏前一个Screen
	 *
	 * @param clazz a {@link Class} object.
	 */
	public void setScreen(Class clazz) {
		setScreen(clazz, null);
	}

	/**
	 * <p>setShowBannerBg.</p>
	 *
	 * @param showBannerBg a boolean.
	 */
	public void setShowBannerBg(boolean showBannerBg) {
		if (currScreen != null) {
			currScreen.setShowBannerBg(showBannerBg);
		}
	}

	/**
	 * <p>start.</p>
	 */
	public void start() {
		// The overlay is loaded only on desktop, and only for windows narrower than 0.5625.
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			if (GameConfig.ratio < 0.5625f) {
				Pixmap pm = gameListener.getIphoneXPixmap("");
				if (pm != null) {
					iphoneX = new TextureRegion(new Texture(pm));
					// The pixmap is disposed once the texture has been built from it.
					pm.dispose();
				}
			}
		}
	}

	/**
	 * 卸载上一场景的资源
	 */
	public void unloadPrevResources() {
		// Nothing is unloaded unless goScreen recorded two different classes on its loading-screen
		// path.
		if (screenClassA == null || screenClassB == null || screenClassA.equals(screenClassB)) {
			return;
		}

		String prevScreenName = screenClassA.getName();
		String currScreenName = screenClassB.getName();
		ResourceLoader loader = ResourceLoader.getInstance();
		ArrayList<ResourceEntry> prevAssets = loader.getAssets(prevScreenName);
		ArrayList<ResourceEntry> currAssets = loader.getAssets(currScreenName);
		if (prevAssets.size() > 0) {
			for (ResourceEntry entry : prevAssets) {
				// Only entries flagged unload are candidates for removal.
				if (!entry.unload) {
					continue;
				}

				boolean flag = false;
				// An asset the next screen also lists is kept, matched by path; if the previous
				// screen has a and b both flagged and the next lists only b, only a is unloaded.
				if (!currAssets.isEmpty()) {
					for (ResourceEntry entry1 : currAssets) {
						if (entry.path.equals(entry1.path)) {
							flag = true;
							break;
						}
					}
				}
				if (flag) {
					continue;
				}
				GameAssets.getInstance().context.unload(entry.path);
			}
		}
	}

	/**
	 * <p>goScreen.</p>
	 *
	 * @param screeClass a {@link Class} object.
	 * @param contextMap a {@link Map} object.
	 */
	public void goScreen(Class screeClass, Map<String, Object> contextMap) {
		goScreen(screeClass, contextMap,null, null);
	}

	/**
	 * setScreen.
	 *
	 * @param clazz a {@link Class} object.
	 * @param contextMap a {@link Map} object.
	 */
	public void setScreen(Class clazz, Map<String, Object> contextMap) {
		// Switches straight to the screen with no loading step and leaves screenClassA and
		// screenClassB as they were.
		VScreen newScreen = getScreenByClass(clazz);
		newScreen.setContextMap(contextMap);
		setScreen(newScreen);
	}

	/**
	 * <p>goScreen.</p>
	 *
	 * @param screeClassB a {@link Class} object.
	 * @param contextMap a {@link Map} object.
	 * @param waitScreenClass a {@link Class} object.
	 * @param waitScreenContextMap a {@link Map} object.
	 */
	@SuppressWarnings("unchecked")
	public void goScreen(Class screeClassB, Map<String, Object> contextMap, Class<? extends VLoadingScreen> waitScreenClass, Map<String, Object> waitScreenContextMap) {
		// Captured before switching, so screenClassA names the screen being left.
		VScreen screen = currScreen;

		VScreen newScreen = getScreenByClass(screeClassB);
		newScreen.setContextMap(contextMap);
		// When ResourceLoader.dispatch reports true for the target's class name, a loading screen
		// holding the target is shown; otherwise the target is shown directly.
		if (ResourceLoader.dispatch(screeClassB.getName())) {
			if (waitScreenClass != null) {
				VLoadingScreen loadingScreen = (VLoadingScreen) getScreenByClass(waitScreenClass);
				loadingScreen.setContextMap(waitScreenContextMap);//先设置参数，再激活显示
				loadingScreen.setLoadScreen(newScreen);
				// Passing true keeps the previous screen underneath, so it is drawn first and the
				// loading screen over it.
				setScreen(loadingScreen, true);
			} else {
				// Without a wait class the loadingScreen field is used; initLoadingScreen is empty
				// here, so a subclass must assign that field before this path runs.
				loadingScreen.setLoadScreen(newScreen);
				setScreen(loadingScreen, true);
			}
			screenClassA = screen != null ? screen.getClass() : null;
			screenClassB = screeClassB;
		} else {
			setScreen(newScreen);
			// Clearing both classes makes unloadPrevResources return at once after a direct
			// switch.
			screenClassA = null;
			screenClassB = null;
		}
	}

	/**
	 * setScreen.
	 *
	 * @param newScreen a {@link VScreen} object.
	 */
	public void setScreen(VScreen newScreen) {
		// Hiding a VScreen clears its stage; touch is turned off before the new screen takes
		// input.
		if (currScreen != null) {
			currScreen.hide();
			currScreen.setCanTouch(false);
		}

		currScreen = newScreen;
		if (currScreen != null) {
			// show rebuilds the stage and input processor, resize fits the viewport to the window,
			// and touch is enabled last.
			currScreen.show();
			currScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			currScreen.setCanTouch(true);
		}
	}

	/**
	 * <p>setScreen.</p>
	 *
	 * @param cs a {@link VScreen} object.
	 * @param isHidePreScreen a boolean.
	 */
	public void setScreen(VScreen cs, boolean isHidePreScreen) {
		// Unlike setScreen(VScreen), this does not hide the old screen; it stays in prevScreen and
		// keeps being rendered until hidePrevScreen runs.
		prevScreen = currScreen;
		currScreen = cs;
		prevScreenDown = isHidePreScreen;
		if (prevScreen != null) {
			prevScreen.setCanTouch(false);
		}

		if (currScreen != null) {
			currScreen.show();
			currScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			currScreen.setCanTouch(true);
		}
	}
}
