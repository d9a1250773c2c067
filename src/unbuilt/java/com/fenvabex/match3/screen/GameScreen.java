/*
 * Hosts one match-3 level: the level definition arrives through setContextMap or setLevelData and
 * must be set before initScreenUIs. That method builds a GameModel from it and a LevelView on the
 * stage, marks whether the level is already unlocked and picks the background for its
 * pass-condition type. initAudios reads the model, so it depends on initScreenUIs having run.
 * initProperties logs the level entry and empties the Tile, Gem and Effect pools; pause and resume
 * set model.paused and stop or restart the music.
 */
package com.fenvabex.match3.screen;

import app.shared.base.tools.helper.ActorUtils;

import app.config.GameConfig;
import game.main.common.util.ActorLayout;
import app.util.SoundPlayer;
import game.main.logic.core.GameListener;
import game.main.logic.core.GameModel;
import game.main.logic.core.LevelView;
import game.main.logic.ui.board.Effect;
import game.main.logic.ui.board.Gem;
import game.main.logic.ui.board.Tile;
import game.main.logic.manager.PlayerData;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Pools;
import com.fenvabex.common.LorroLix;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VScreen;
import com.fenvabex.frame.VUtil;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.enums.PassConditionType;

import java.util.Map;

public class GameScreen extends VScreen implements GameListener {
    public final static String key_levelData = "levelData";
    public GameModel model;
    public LevelView view;
    public OrthographicCamera camera;
    /**
     * Created with the screen and released in dispose, which then calls the superclass dispose.
     */
    public Box2DDebugRenderer debugRenderer = new Box2DDebugRenderer();
    public int level;
    public LevelDataDefinition levelData;

    public GameScreen(VGame game) {
        super(game);
    }

    @Override
    public void afterRender(float delta) {
    }

    @Override
    public void back() {
    }

    @Override
    public void dispose() {
        debugRenderer.dispose();
        super.dispose();
    }

    public void eventGameOver(boolean win) {
    }

    /**
     * Pausing sets the flag on the model; model.paused is also what eventResume clears.
     */
    public void eventPause() {
        SoundPlayer.pauseMusic();
        model.paused = true;
    }

    @Override
    public void eventResume() {
        String currentMusic = SoundPlayer.currentMusic;
        // Resume restarts music only when a track was recorded, using its stored category.
        if (currentMusic != null) {
            SoundPlayer.playMusic(currentMusic, SoundPlayer.currentMusicCategory, false);
        }
        model.paused = false;
    }
    
    
    public LevelView getView() {
		return view;
	}

	@Override
    public void initAudios() {
        // Wheel-type levels get the second background track; every other type uses the default
        // one.
        if (model.levelDefinition.getPassConditionType() == PassConditionType.wheel) {
            SoundPlayer.playMusic("music.game.bg2");
        }
        else {
            SoundPlayer.playMusic("music.game.bg");
        }
    }

    @Override
    public void initProperties() {
        //记录一下关卡的进入次数
        if (LorroLix.analysisSevice != null) {
            LorroLix.analysisSevice.logEvent(level + "");
        }
        // Clears the pooled board objects so this level's pools start empty.
        Pools.get(Tile.class).clear();
        Pools.get(Gem.class).clear();
        Pools.get(Effect.class).clear();
    }

    @Override
    public void initScreenUIs() {
        ActorUtils.initLoader();
        Group root = super.bindUI("ui/screen/game_screen.xml");
        // The stage point (0, bottomMargin) is converted into root coordinates; alignment 2 is
        // libGDX Align.top, so that y becomes the top edge of the background.
        root.findActor("gameBg").setY(
                root.stageToLocalCoordinates(new Vector2(0, GameConfig.bottomMargin)).y, 2);
        ActorLayout.fill(root.findActor("powerBg"));
        model = new GameModel(this, levelData);
        view = new LevelView(model, stage, game);
        //设置类里的强力道具UI
        view.powerBg = $("powerBg");
        int maxLevel = PlayerData.getInstance().getUnlockedLevel();
        // 判断这一关是否已经解锁过
        model.levelUnlocked = level <= maxLevel;
        view.initViews();
        initOthers();
    }

    @Override
    public void initStage() {
        super.initStage();
        // Scales the stage by 0.0125, so one world unit is 80 pixels; an 800-pixel-wide stage
        // gives a camera 10 units wide, centred on half its width and height.
        camera = new OrthographicCamera(stage.getWidth() * 0.0125f,
                stage.getHeight() * 0.0125f);
        camera.position.set(stage.getWidth() * 0.0125f / 2,
                stage.getHeight() * 0.0125f / 2, 0);
        camera.update();
    }

    @Override
    public void setContextMap(Map<String, Object> context) {
        if (context == null) {
            return;
        }
        // levelData is required when the key is present, since getLevel is called on it at once.
        if (context.containsKey(key_levelData)) {
            levelData = VUtil.getObjectValue(context, key_levelData, null, LevelDataDefinition.class);
            this.level = levelData.getLevel();
        }
    }

    public void setLevelData(LevelDataDefinition levelData) {
        this.levelData = levelData;
        this.level = levelData.getLevel();
    }

    private void initOthers() {
        PassConditionType type = model.levelDefinition.getPassConditionType();
        String gameBg = ActorUtils.backgroundFor(type);
        Drawable bgDrawable = ActorLayout.loadDrawable(gameBg);
        Image bgImage = (Image) $("gameBg");
        bgImage.setDrawable(bgDrawable);
    }

}
