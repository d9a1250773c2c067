/*
 * Builds and runs the play screen for one level. Level data must arrive first, through
 * setContextMapInternal or setLevelData, because initProperties and initScreenUIs read it.
 * initScreenUIs binds the layout and fills a fresh BoardState as the model. It then wires a
 * BoardContext that holds the board view, top HUD, shooter panel, partner manager, booster panel
 * and mediator, picking several of them by the level's pass-condition type. The same type picks
 * the music in initAudios and the backgrounds in initOthers, while the pause and resume events
 * toggle the music and the model's won flag.
 */
package com.fenvabex.screens;

import app.actor.TaskRunner;
import app.asset.GameAssets;
import app.board.ActionClickListener;
import app.board.BoosterClickListener;
import app.board.BoosterPanel;
import app.board.CallbackClickListener;
import app.board.LevelHud;
import app.board.PanInputListener;
import app.board.PartnerManager;
import app.board.RotationClampRunnable;
import app.board.ShooterPanel;
import app.petdata.BoosterViews;
import app.boss2.BossTopView;
import app.effect.BubbleActor;
import app.bubble.BubbleActor2;
import app.effects.SparkEffect;
import app.callback.GameMediator;
import app.game3.GameScreenFactory;
import app.game3.MoveCounterPanel;
import app.config.GameConfig;
import app.context.BoardContext;
import app.context.BoardState;
import app.context.GoalIntroSequence;
import app.context.WinStreakRunnable;
import app.core.AdManager;
import app.core.AnalysisLog;
import app.core.PlayerStore;
import app.layout.ActorRowLayout;
import app.lifecycle.EventTracker;
import app.screens.success.MenuPanel;
import game.board.CounterWidget;
import game.board.FindPathView;
import app.analytics.ClothingDresser;
import app.analytics.PetManager;
import app.scene.SceneRoot;
import app.status.StatusRecord;
import app.assets.GameSupport;
import app.tasks.SwitchTask;
import app.tasks.TimeFormat;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;
import app.boss.BossLevel;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VScreen;
import com.fenvabex.frame.VUtil;
import com.fenvabex.match3.core.entity.CollisionPoints;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.entity.LevelResult;
import com.fenvabex.match3.core.entity.PassCondition;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.PassConditionType;
import com.fenvabex.match3.utils.CollisionInfo;
import com.fenvabex.petsystem.enums.PetType;
import com.lorrolix.common.LorroLix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameScreen extends VScreen {
    /**
     * Key under which the level's LevelDataDefinition travels in the screen context map;
     * LoadingScreen uses it to open level 1 directly.
     */
    public static final String key_levelData = "levelData";

    /**
     * Level number copied from the level data whenever that data is set; it is compared with the
     * player's pass level to mark the model finished.
     */
    private int level;
    private LevelDataDefinition levelData;

    /**
     * Null until initScreenUIs runs; initAudios, initOthers, eventPause and eventResume all
     * dereference it, so each of them depends on that setup having happened.
     */
    private BoardState model;
    /**
     * The BoardContext wired in initScreenUIs and exposed through getView; it is also null before
     * that method runs.
     */
    private BoardContext view;

    /**
     * Camera in scaled world units, built in initStage; the debug renderer below is released in
     * dispose.
     */
    public OrthographicCamera camera;
    public Box2DDebugRenderer debugRenderer = new Box2DDebugRenderer();

    public GameScreen(VGame game) {
        super(game);
    }

    @Override
    public void back() {

    }

    @Override
    public void initStage() {
        super.initStage();
        float width = stage.getWidth();
        float height = stage.getHeight();

        // Each world unit covers 80 stage units (1 / 0.0125). A 720 by 1280 stage gives a 9 by 16
        // camera, centred so that world (0,0) sits at the stage's bottom-left.
        float scale = 0.0125f;
        camera = new OrthographicCamera(width * scale, height * scale);
        camera.position.set(width * scale / 2, height * scale / 2, 0.0f);
        camera.update();
    }

    @Override
    public void initAudios() {
        // Music follows the pass-condition type; wheel, beatBoss and any other type fall through
        // to the boss track.
        if (model.passCondition.getPassConditionType() == PassConditionType.allBubbles) {
            SoundPlayer.playMusic("music.game.bg.nomal");
        } else if (model.passCondition.getPassConditionType() == PassConditionType.findPath) {
            SoundPlayer.playMusic("music.game.bg.path");
        } else if (model.passCondition.getPassConditionType() == PassConditionType.saveBabies) {
            SoundPlayer.playMusic("music.game.bg.rescue");
        } else {
            SoundPlayer.playMusic("music.game.bg.boss");
        }
    }

    @Override
    public void initProperties() {
        super.initProperties();
        String levelText = TimeFormat.format(level);
        // The analysis service may be absent, so the level text is logged only when it exists.
        EventTracker analysisSevice = LorroLix.analysisSevice;
        if (analysisSevice != null) {
            analysisSevice.logInfo("" + levelText);
        }

        if (levelData.isWeekChallenge()) {
            AnalysisLog.log("weekly_challenge");
        }

        // Free pooled bubble and spark objects are discarded here, so this level allocates fresh
        // ones instead of reusing instances released earlier.
        Pools.get(BubbleActor.class).clear();
        Pools.get(BubbleActor2.class).clear();
        Pools.get(SparkEffect.class).clear();
    }

    @Override
    public void initScreenUIs() {
        AdManager.hideBanner();
        super.setShowBannerBg(false);

        // Loads the screen layout; the actors looked up by name below and in initOthers must exist
        // in it.
        Group rootGroup = super.bindUI("ui/screen/game_screen.xml");

        Actor gameBg2 = rootGroup.findActor("gameBg2");
        Actor gameBg3 = rootGroup.findActor("gameBg3");

        // Aligns the top edges of two background layers with the bottom of the top safe area,
        // converted into the root group's local space. For example, a stage height of 1280 with
        // safeTop 40 puts them at stage y 1240.
        float topHeight = GameConfig.stageHeight - GameConfig.safeTop;
        Vector2 v = rootGroup.stageToLocalCoordinates(new Vector2(0, topHeight));

        gameBg2.setY(v.y, Align.top);
        gameBg3.setY(v.y, Align.top);

        UiHelper.center(rootGroup.findActor("powerBg"));

        LevelDataDefinition levelData = this.levelData;
        Stage stage = this.stage;
        VGame game = this.game;
        // The model starts idle and unpaused, with every tile list empty, the shuffled flag set
        // and all counters at zero.
        BoardState boardState = new BoardState();
        boardState.busy = false;
        boardState.pieces = new ArrayList<>();
        boardState.primaryBooster = new CollisionPoints();
        boardState.secondaryBooster = new CollisionPoints();
        boardState.effects = new ArrayList<>();
        boardState.movingTiles = new ArrayList<>();
        boardState.matchedTiles = new ArrayList<>();
        boardState.fallingTiles = new ArrayList<>();
        boardState.spawnQueue = new ArrayList<>();
        boardState.specialQueue = new ArrayList<>();
        boardState.lockedTiles = new ArrayList<>();
        boardState.clearQueue = new ArrayList<>();
        boardState.pendingAnimations = new ArrayList<>();
        boardState.dropQueue = new ArrayList<>();
        boardState.clearedTiles = new ArrayList<>();
        boardState.hintTiles = new ArrayList<>();
        boardState.scoreEffects = new ArrayList<>();
        boardState.comboTiles = new ArrayList<>();
        boardState.boosterTiles = new ArrayList<>();
        boardState.blockedTiles = new ArrayList<>();
        boardState.spawnTiles = new ArrayList<>();
        boardState.animationState = null;
        boardState.shuffled = true;
        boardState.comboCount = 0;
        boardState.tilesCleared = 0;
        boardState.targetScore = 0;
        new StatusRecord();

        boardState.levelData = levelData;
        // The level number is stored on the model and kept for the LevelResult built below.
        int levelNo = boardState.level = levelData.getLevel();

        boardState.dirty = false;
        boardState.paused = false;
        // Board dimensions in cells come straight from the level data's X and Y sizes.
        boardState.widthCells = levelData.getSizeX();
        boardState.heightCells = levelData.getSizeY();

        boardState.movingTiles=new ArrayList<>();
        boardState.comboCount=0;
        boardState.turnCount = 0;
        boardState.pendingDrops=0;

        PassCondition passCondition = levelData.getPassCondition();

        boardState.passCondition = passCondition;

        // LevelResult starts at score zero, with the move limit and target pair taken from the
        // pass condition.
        LevelResult levelResult = new LevelResult();
        boardState.boardData = levelResult;

        levelResult.level=levelNo;
        levelResult.score=0;
        levelResult.moveLimit = passCondition.getMoveLimit();
        levelResult.targetPair = boardState.passCondition.getTargetPair();

        this.model = boardState;
        BoardContext boardContext = new BoardContext();
        boardContext.board= boardState;
        boardContext.stage = stage;
        boardContext.game = game;
        // Board view by type: allBubbles, wheel, findPath, saveBabies and beatBoss each get their
        // own class, with wheel starting not rotating and findPath not started. Any other type
        // leaves screen unset, so the centring and addActor that follow need one of these five
        // types.
        if (boardState.passCondition.getPassConditionType() == PassConditionType.allBubbles) {
            boardContext.screen = new GameScreenFactory(boardContext);
        } else if (boardState.passCondition.getPassConditionType() == PassConditionType.wheel) {
            BossLevel bossLevel = new BossLevel(boardContext);
            bossLevel.rotating = false;
            boardContext.screen = bossLevel;
        } else if (boardState.passCondition.getPassConditionType() == PassConditionType.findPath) {
            FindPathView findPathView = new FindPathView(boardContext);
            findPathView.started = false;
            boardContext.screen = findPathView;
        } else if (boardState.passCondition.getPassConditionType() == PassConditionType.saveBabies) {
            boardContext.screen = new SceneRoot(boardContext);
        } else if (boardState.passCondition.getPassConditionType() == PassConditionType.beatBoss) {
            boardContext.screen = new app.boss2.BossLevel(boardContext);
        }
        UiHelper.center(boardContext.screen, stage);
        stage.addActor(boardContext.screen);

        // Top HUD by type; wheel and saveBabies share the generic LevelHud.
        if (boardState.passCondition.getPassConditionType() == PassConditionType.allBubbles) {
            boardContext.profile = new MoveCounterPanel(boardContext);
        } else if (boardState.passCondition.getPassConditionType() == PassConditionType.findPath) {
            boardContext.profile = new CounterWidget(boardContext);
        } else if (boardState.passCondition.getPassConditionType() == PassConditionType.beatBoss) {
            boardContext.profile = new BossTopView(boardContext);
        } else {
            boardContext.profile = new LevelHud(boardContext);
        }

        // Centred horizontally with its bottom edge on the stage's top edge, so it starts just
        // outside the visible area.
        boardContext.profile.setPosition((stage.getWidth() - boardContext.profile.getWidth()) / 2, stage.getHeight());
        stage.addActor(boardContext.profile);

        ShooterPanel shooterPanel = new ShooterPanel();
        shooterPanel.ui = new MenuPanel();
        // The shooter starts with no aim, its slope set to Double.MAX_VALUE, and with an empty
        // swipe point list.
        shooterPanel.aimSlope = Double.MAX_VALUE;
        shooterPanel.tmpVector = new Vector2();
        CollisionInfo swipeState = new CollisionInfo();
        swipeState.points = new ArrayList<>();
        swipeState.hasPoints = false;
        shooterPanel.swipeTracker = swipeState;
        shooterPanel.context = boardContext;
        shooterPanel.level = boardState;
        shooterPanel.levelData = levelData;
        // Each sequence string becomes its own map under the key elements; a null or empty list
        // leaves the queue empty.
        List<String> seqsList = levelData.getSeqsList();
        shooterPanel.queuedElements = new ArrayList<>();
        if (seqsList != null && seqsList.size() > 0) {
            for (String element : seqsList) {
                HashMap<String, String> map = new HashMap<>();
                map.put("elements", element);
                shooterPanel.queuedElements.add(map);
            }
        }

        // Fills the panel from the emitterView layout. Every findActor name below must be present
        // in it, and role and swap must be a SpineActor and an ImageButton for the casts to hold.
        UiLoader.load(shooterPanel, "emitterView");
        MenuPanel shooterUI = shooterPanel.ui;
        shooterUI.titleLabel = shooterPanel.findActor("numLabel");
        shooterUI.headerGroup = shooterPanel.findActor("currElementGroup");
        shooterUI.bodyGroup = shooterPanel.findActor("nextElementGroup");
        shooterUI.targetActor = shooterPanel.findActor("numGroup");
        shooterUI.iconImage = shooterPanel.findActor("numBg");
        shooterUI.footGroup = shooterPanel.findActor("swap");
        shooterUI.subPanel = shooterPanel.findActor("arm");
        SpineActor role = shooterPanel.findActor("role");
        shooterUI.anchorActor = role;
        // Stores bone handles for popBody on the role skeleton and for arm on the arm actor's
        // skeleton.
        shooterPanel.shooterSpine = role.skeleton.findBone("popBody");
        shooterPanel.boosterSpine = shooterUI.subPanel.skeleton.findBone("arm");
        ((SpineActor) shooterUI.anchorActor).stateData.setDefaultMix(0.3f);
        shooterUI.subPanel.stateData.setDefaultMix(0.3f);
        // The count label starts at the level's move limit.
        shooterPanel.setCountText(shooterPanel.levelData.getPassCondition().getMoveLimit());
        ((SpineActor) shooterUI.anchorActor).preDrawAction = new RotationClampRunnable(shooterPanel, 0);
        shooterUI.subPanel.preDrawAction = new SwitchTask(4, shooterPanel);

        //人物换装
        BoosterViews petState = PetManager.getInstance().getPetState(PetType.petB);
        ClothingDresser.restoreClothing((SpineActor) shooterUI.anchorActor, petState);
        // The partner manager shares the shooter panel, context and model, and reads the level's
        // partner map for element counts.
        PartnerManager partnerManager = new PartnerManager();
        partnerManager.board = shooterPanel;
        partnerManager.level = shooterPanel.context;
        BoardState gameState = shooterPanel.level;
        partnerManager.gameState = gameState;
        Map<String, Integer> elementCounts = gameState.levelData.getPartnerMap();
        partnerManager.elementCounts = elementCounts;
        // Slot groups A, C, D and E are found inside a partnerView group supplied by GameSupport;
        // here they only give positions for the partners.
        Group partnerView = (Group) GameSupport.findValue(Group.class, "partnerView");
        Group groupA = (Group) partnerView.findActor("groupA");
        Group groupC = (Group) partnerView.findActor("groupC");
        Group groupD = (Group) partnerView.findActor("groupD");
        Group groupE = (Group) partnerView.findActor("groupE");
        partnerManager.elementMap = new HashMap<>();
        // Partners exist only when the level has a non-empty partner map; createPartner can yield
        // null, and only non-null partners are placed and registered.
        if (elementCounts != null && elementCounts.size() > 0) {
            PartnerManager.PartnerActor actorA = partnerManager.createPartner("A", ElementType.bomb);
            PartnerManager.PartnerActor actorC = partnerManager.createPartner("C", ElementType.horizontal);
            PartnerManager.PartnerActor actorD = partnerManager.createPartner("D", ElementType.vertical);
            PartnerManager.PartnerActor actorE = partnerManager.createPartner("E", ElementType.tint);
            // Partners are added in the order D, E, A, C, so later ones draw above earlier ones
            // where they overlap.
            if (actorD != null) {
                // Centres the partner over its slot. A slot at x 100 with width 80 and a partner
                // of width 40 give x = 100 + 40 - 20 = 120, with y at the slot's bottom.
                actorD.setPosition(groupD.getX() + groupD.getWidth() / 2 - actorD.getWidth() / 2, groupD.getY());
                shooterPanel.addActor(actorD);
                partnerManager.elementMap.put("D", actorD);
            }
            if (actorE != null) {
                actorE.setPosition(groupE.getX() + groupE.getWidth() / 2 - actorE.getWidth() / 2, groupE.getY());
                shooterPanel.addActor(actorE);
                partnerManager.elementMap.put("E", actorE);
            }
            if (actorA != null) {
                actorA.setPosition(groupA.getX() + groupA.getWidth() / 2 - actorA.getWidth() / 2, groupA.getY());
                shooterPanel.addActor(actorA);
                partnerManager.elementMap.put("A", actorA);
            }
            if (actorC != null) {
                actorC.setPosition(groupC.getX() + groupC.getWidth() / 2 - actorC.getWidth() / 2, groupC.getY());
                shooterPanel.addActor(actorC);
                partnerManager.elementMap.put("C", actorC);
            }
        }
        // Every registered partner starts hidden.
        if(partnerManager.elementMap.size() > 0){
            for (PartnerManager.PartnerActor value : partnerManager.elementMap.values()) {
                value.setVisible(false);
            }
        }
        boardContext.topBar = partnerManager;
        // Pan gestures on the board view are routed to the shooter panel.
        shooterPanel.context.screen.addListener(new PanInputListener(shooterPanel));
        ImageButton footGroup = (ImageButton) shooterUI.footGroup;
        // Clicks on the swap control go to the shooter panel through ActionClickListener.
        footGroup.addListener(new ActionClickListener(shooterPanel, 0));
        boardContext.effectLayer = shooterPanel;
        // Starts centred horizontally at y -600, below the visible stage.
        shooterPanel.setPosition(stage.getWidth() / 2 - boardContext.effectLayer.getWidth() / 2, -600);
        stage.addActor(boardContext.effectLayer);
        // The booster panel has one item for each of booster types A, B and C. Each item is kept
        // in boosterItems by its type and gets its own click listener.
        BoosterPanel boosterPanel = new BoosterPanel();
        boosterPanel.level = boardContext;
        boosterPanel.gameState = boardState;
        HashMap<BoosterType, BoosterPanel.BoosterItem> itemMap = new HashMap<>();
        boosterPanel.boosterItems = itemMap;
        UiLoader.load(boosterPanel, "boosterView");
        Group boosterContainer = (Group) boosterPanel.findActor("boosterGroup");
        ImageButton settingButton = (ImageButton) boosterPanel.findActor("setting");
        BoosterType typeA = BoosterType.boosterA;
        BoosterPanel.BoosterItem itemA = boosterPanel.new BoosterItem(typeA);
        itemMap.put(typeA, itemA);
        BoosterType typeB = BoosterType.boosterB;
        BoosterPanel.BoosterItem itemB = boosterPanel.new BoosterItem(typeB);
        itemMap.put(typeB, itemB);
        BoosterType typeC = BoosterType.boosterC;
        BoosterPanel.BoosterItem itemC = boosterPanel.new BoosterItem(typeC);
        itemMap.put(typeC, itemC);
        Group group = new Group();
        // The row group ignores touches itself and passes them only to its items.
        group.setTouchable(Touchable.childrenOnly);
        ActorRowLayout.arrange(group, 40, 0, itemA, itemB, itemC);
        boosterContainer.addActor(group);
        UiHelper.center(group);
        itemA.addListener(new BoosterClickListener(boosterPanel, itemA));
        itemB.addListener(new BoosterClickListener(boosterPanel, itemB));
        itemC.addListener(new BoosterClickListener(boosterPanel, itemC));
        settingButton.addListener(new CallbackClickListener(boosterPanel));
        boardContext.hudLayer = boosterPanel;
        // Placed just below the stage by its own height and centred horizontally.
        boardContext.hudLayer.setPosition(stage.getWidth() / 2 - boardContext.hudLayer.getWidth() / 2, -boardContext.hudLayer.getHeight());
        stage.addActor(boardContext.hudLayer);
        boardContext.hudLayer.onClose = new TaskRunner(5, boardContext);
        // The mediator becomes the context's controller, with access to the context, the model and
        // the game.
        GameMediator gameMediator = new GameMediator();
        gameMediator.context = boardContext;
        gameMediator.boardState = boardState;
        gameMediator.game = boardContext.game;
        boardContext.controller = gameMediator;
        this.view = boardContext;
        boardContext.hintActor = $("powerBg");
        // finished is true when this level is at or below the saved pass level. A pass level of 12
        // makes levels 10 and 12 finished, but not level 13.
        int passLevel = PlayerStore.getInstance().getPassLevel();
        this.model.finished = this.level <= passLevel;

        BoardContext levelProperties = this.view;
        WinStreakRunnable winStreakRunnable = new WinStreakRunnable(levelProperties);
        // After a one-second delay on the board view, the goal intro sequence runs with a
        // win-streak step attached.
        levelProperties.screen.addAction(Actions.sequence(Actions.delay(1.0f), Actions.run(new GoalIntroSequence(levelProperties, winStreakRunnable))));

        // Runs last because it reads the model's pass condition and the background images from the
        // bound layout.
        initOthers();
    }

    /**
     * Picks a three-layer background set by pass-condition type: findPath uses set B, saveBabies
     * set C, wheel and beatBoss set D, and allBubbles or any other type set A.
     */
    private void initOthers() {
        String bg1;
        String bg2;
        String bg3;
        PassConditionType passConditionType = this.model.passCondition.getPassConditionType();
        if (passConditionType == PassConditionType.findPath) {
            bg1 = "game/gameBgB1";
            bg2 = "game/gameBgB2";
            bg3 = "game/gameBgB3";
        } else if (passConditionType == PassConditionType.saveBabies) {
            bg1 = "game/gameBgC1";
            bg2 = "game/gameBgC2";
            bg3 = "game/gameBgC3";
        } else if (passConditionType == PassConditionType.wheel || passConditionType == PassConditionType.beatBoss) {
            bg1 = "game/gameBgD1";
            bg2 = "game/gameBgD2";
            bg3 = "game/gameBgD3";
        } else {
            bg1 = "game/gameBgA1";
            bg2 = "game/gameBgA2";
            bg3 = "game/gameBgA3";
        }
        String[] stringLevelStyle = new String[]{bg1, bg2, bg3};
        // The three gameBg actors must be Image instances; each receives the drawable cached under
        // its layer's key.
        Image gameBg1Image = (Image) $("gameBg1");
        gameBg1Image.setDrawable(GameAssets.getInstance().stringCache.getDrawable(stringLevelStyle[0]));
        Image gameBg2Image = (Image) $("gameBg2");
        gameBg2Image.setDrawable(GameAssets.getInstance().stringCache.getDrawable(stringLevelStyle[1]));
        Image gameBg3Image = (Image) $("gameBg3");
        gameBg3Image.setDrawable(GameAssets.getInstance().stringCache.getDrawable(stringLevelStyle[2]));
    }

    public void eventGameOver(boolean success) {
    }

    @Override
    public void setContextMapInternal(Map<String, Object> contextMap) {
        if (contextMap.containsKey(key_levelData)) {
            LevelDataDefinition levelData = VUtil.getObjectValue(contextMap, key_levelData, null, LevelDataDefinition.class);
            this.levelData = levelData;
            this.level = levelData.getLevel();
        }
    }

    /**
     * Pausing stops the music and sets the model's won flag; eventResume clears that flag again.
     */
    public void eventPause() {
        SoundPlayer.pauseMusic();
        this.model.won = true;

    }

    public void eventResume() {
        // Restarts whatever track was last playing, if any; nothing plays when no music had been
        // started.
        String currentMusic = SoundPlayer.currentMusic;
        if (currentMusic != null) {
            SoundPlayer.playMusic(currentMusic, false);
        }

        this.model.won = false;
    }

    /**
     * Alternative to the context map; it must be called before initProperties and initScreenUIs,
     * which read the level data.
     */
    public void setLevelData(LevelDataDefinition levelData) {
        this.levelData = levelData;
        this.level = levelData.getLevel();
    }

    @Override
    public void afterRender(float deltaTime) {
    }

    /**
     * Releases the Box2D debug renderer created with the screen, after the base class has
     * disposed.
     */
    @Override
    public void dispose() {
        super.dispose();
        debugRenderer.dispose();
    }

    /**
     * Returns null before initScreenUIs has wired the context.
     */
    public BoardContext getView() {
        return view;
    }
}
