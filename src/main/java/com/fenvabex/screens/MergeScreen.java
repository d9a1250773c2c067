/*
 * Builds the merge game board: a metre-scaled camera, a Box2D world with walls, a top line and a
 * ground line, and a drop area that queues the next pieces. initScreenUIs creates one shared
 * BoardState and passes it to gameStart. gameStart links that state to the board, its helper
 * objects, the contact listener and the drop view. The SceneContext built there is kept as view.
 * Pause and resume keep a two-value state field and stop or restart the background music.
 */
package com.fenvabex.screens;

import adapter.ProcessFileLock;

import app.assets.GameSupport;
import app.callback.BoardHolder;
import app.callback.TaggedCallback;
import app.config.GameConfig;
import app.core.AdManager;
import app.core.AnalysisLog;
import app.game.BoardState;
import app.game.SceneContext;
import app.games.CallbackTask;
import game.merge.GameContext;
import game.merge.GameRef;
import game.merge.ScoreTable;
import game.merge.ScreenHolder;
import i3.DropArea;
import i3.DropClickListener;
import i3.DropTouchListener;
import i3.MergeBoard;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VScreen;
import com.google.android.gms.common.api.internal.GameTaskRunnable;
import com.google.android.gms.internal.ads.MergeResult;

import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MergeScreen extends VScreen
{
   public MergeScreen(VGame game) {
            super(game);
      }
    
 private  void initOthers()
   {
   }
   
   @Override
   public void initStage()
   {
      super.initStage();
      // Multiplying by 0.0125 (1/80) turns stage pixels into Box2D metres, so a 720-pixel-wide
      // stage is 9 metres. Placing the camera's position at half the width and height puts world
      // origin at the bottom-left corner.
      float widthMeter = this.stage.getWidth() * 0.0125F;
      float heightMeter = this.stage.getHeight() * 0.0125F;
      this.camera = new OrthographicCamera(widthMeter, heightMeter);
      this.camera.position.set(widthMeter / 2.0F, heightMeter / 2.0F, 0.0F);
      this.camera.update();
   }
   
   
   @Override
   public void initProperties()
   {
      super.initProperties();
      
      AnalysisLog.log("merge_enter");

   }
   
   @Override
   public void initAudios()
   {
      SoundPlayer.playMusic("music.game.bg.nomal");
   }
   
   @Override
   public void setContextMap(Map<String, Object> contextMap)
   {
   }
   /**
    * These are the values eventPause and eventResume write to state, although they use the
    * literals 0 and 1.
    */
   public static final int STATE_NORMAL = 0;
   public static final int STATE_PAUSE = 1;
   SceneContext view;
   BoardState model;
   int state;
   public OrthographicCamera camera;
   /**
    * The debug renderer is created with the screen and freed in dispose.
    */
   public Box2DDebugRenderer debugRenderer = new Box2DDebugRenderer();
   

  @Override
  public void initScreenUIs()
   {
      AdManager.init();
      super.setShowBannerBg(false);
        
      this.bindUI("ui/screen/merge_screen.xml");
      // The model starts with empty lists and map, every flag false and a score of 0. It must be
      // stored in this.model before gameStart, because gameStart reads that field.
      BoardState model = new BoardState();
      model.actors = new ArrayList();
      model.itemMap = new HashMap();
      model.pending = new ArrayList();
      model.dirty = false;
      model.enabled = false;
      model.ready = false;

      model.config = new MergeResult();
      model.config.score = 0;
      
      this.model = model;
      
      this.gameStart(this.stage, this.game);
      
      this.initOthers();
   }
   
   public void eventGameOver(boolean isWin)
   {
      
   }
   
   public void eventPause()
   {
      SoundPlayer.pauseMusic();
      // A pause only moves state from 0 to 1, so pausing twice leaves it at 1.
      if (this.state == 0) {
         this.state = 1;
      }
   }
   
   public void eventResume()
   {
      // Resuming restarts the background music through initAudios, then sets state back to 0.
      initAudios();
      this.state = 0;
   }
   
   
   
   @Override
   public void dispose()
   {
      super.dispose();
      this.debugRenderer.dispose();
   }
   
   public SceneContext getView()
   {
      // Holds the context built in gameStart, so this returns null until initScreenUIs has run.
      return this.view;
   }
   

   private void gameStart(final Stage stage, VGame game)
   {
      final SceneContext context = new SceneContext();
      context.stage = stage;
   
      MergeBoard screen = new MergeBoard();
      
      screen.lastCheckTime = 0L;
      screen.context = context;
      screen.state = this.model;
      
      GameContext boardModel = new GameContext();
      new ArrayList(3);
      boardModel.screen = screen;
      boardModel.data = this.model;
      screen.boardModel = boardModel;
      
      GameRef events = new GameRef();
      new ArrayList(3);
      events.data = this.model;
      screen.events = events;
   
      ScreenHolder screenHolder = new ScreenHolder();
      screen.frame = screenHolder;
      // screenHolder.screen points back at the board, so frame.screen below is the same
      // MergeBoard.
      screenHolder.screen = screen;
      
      screen.layout = new ScoreTable();
      screen.setSize(720.0F, GameConfig.stageHeight);
      // The cover is added only on stages taller than 1280 pixels. It is centered across the board
      // at y = BoardState.boardHeight: with a 720-wide board and a 200-wide cover, x = 360 - 100 =
      // 260.
      if (GameConfig.stageHeight > 1280.0F) {
         Actor cover = GameSupport.findActor("topCoverMerge");
         cover.setName("topCover");
         cover.setPosition(screen.getWidth() / 2.0F - cover.getWidth() / 2.0F, BoardState.boardHeight);
         screen.addActor(cover);
      } 
        
 	 ScreenHolder frame  = screen.frame; 
     // Gravity is 30 along +y. The true flag allows resting bodies to sleep.
     World world = new World(new Vector2(0.0F, 30.0F), true);
                  
     BodyDef bodyDef = new BodyDef();
     bodyDef.type = BodyDef.BodyType.StaticBody;
      
     bodyDef.position.set(0.0f, 0.0f);
     Body bodyLeft = world.createBody(bodyDef);
     
     EdgeShape shapeLeft = new EdgeShape();

     FixtureDef fixtureDef = new FixtureDef();
     fixtureDef.shape = shapeLeft;
     

     float mp = GameConfig.stageHeight * 0.0125f;
     // Both walls are vertical edges from y = 0 up to the stage height in metres, for example 1280
     // * 0.0125 = 16. Each is placed at the left or right bound scaled to metres.
     shapeLeft.set(new Vector2((BoardState.leftBound + 0.0f) * 0.0125f, 0.0f), new Vector2((BoardState.leftBound + 0.0f) * 0.0125f, mp));
     bodyLeft.createFixture(fixtureDef);
     
     shapeLeft.set(new Vector2((BoardState.rightBound - 0.0f) * 0.0125f, 0.0f), new Vector2((BoardState.rightBound - 0.0f) * 0.0125f, mp));
     // Box2D copies the shape into each fixture. Reusing one EdgeShape for both walls therefore
     // works, and disposing it afterwards frees only the native shape.
     bodyLeft.createFixture(fixtureDef);
     shapeLeft.dispose();

 
     // The string tags let code that reads body user data tell the walls, the top line and the
     // ground apart.
     bodyLeft.setUserData("walls");
     
     
     BodyDef bodyTopDef = new BodyDef();
     bodyTopDef.type = BodyDef.BodyType.StaticBody;
     bodyTopDef.position.set(0.0f, 0.0f);
      
     Body bodyTop = world.createBody(bodyTopDef);
     
     EdgeShape edgeShape = new EdgeShape();
     FixtureDef boxShapeDef = new FixtureDef();
     boxShapeDef.shape = edgeShape;
     boxShapeDef.friction = 1f;
      
     // The top line is a horizontal edge across the full stage width at the board height in
     // metres. It has friction 1.
     float lineY = BoardState.boardHeight * 0.0125f;
     edgeShape.set(new Vector2(0.0f, lineY), new Vector2(GameConfig.stageWidth * 0.0125f, lineY));
     bodyTop.createFixture(boxShapeDef);
     edgeShape.dispose();

     bodyTop.setUserData("top");
          

     BodyDef bodyGroundDef = new BodyDef();
     bodyGroundDef.type = BodyDef.BodyType.StaticBody;
     bodyGroundDef.position.set(0.0f, 0.0f);
      
     Body bodyGround = world.createBody(bodyGroundDef);
     
     EdgeShape edgeShape1 = new EdgeShape();
     FixtureDef boxShapeDef1 = new FixtureDef();
     boxShapeDef1.shape = edgeShape1;
      
     // The ground's height comes from this call on the stage height, 1280, 2 and 0, scaled by the
     // same 0.0125 factor.
     lineY = com.badlogic.gdx.math.Arithmetic.subtractDivideAdd(GameConfig.stageHeight, 1280.0f, 2.0f, 0f) * 0.0125f;
     edgeShape1.set(new Vector2(0.0f, lineY), new Vector2(GameConfig.stageWidth * 0.0125f, lineY));
     bodyGround.createFixture(boxShapeDef1);
     edgeShape1.dispose();
 
     bodyGround.setUserData("ground");

     frame.screen.world = world;
 
      // The contact listener gets the board as its channel and the shared BoardState as its lock.
      ProcessFileLock contactListener = new ProcessFileLock();
      contactListener.channel = frame.screen;
      contactListener.lock = frame.screen.state;
      world.setContactListener(contactListener);
 
      screen.setName("containerView");
      context.layer = screen;
      UiHelper.center(screen, stage);
      stage.addActor(context.layer);
      
      DropArea view = new DropArea();
      view.boardHolder = new BoardHolder();
      view.dragPosition = new Vector2();
      view.dropIndicator = null;
      view.dropLineY = 0.0F;
      view.queuedTypes = new ArrayList();
      view.gameContext = context;
      view.gameState = this.model;
      // The drop queue starts as types 1, 1, 1, 2, 3.
      view.queuedTypes.add(Integer.valueOf(1));
      view.queuedTypes.add(Integer.valueOf(1));
      view.queuedTypes.add(Integer.valueOf(1));
      view.queuedTypes.add(Integer.valueOf(2));
      view.queuedTypes.add(Integer.valueOf(3));
      
      // The named actors below are looked up only after this layout has been loaded into the view.
      UiLoader.load(view, "emitterViewMerge");
      Label numLabel = view.findActor("numLabel");
      view.boardHolder.numLabel = numLabel;
       Group currElementGroup = view.findActor("currElementGroup");
      view.boardHolder.currElementGroup = currElementGroup;
       Group numGroup = view.findActor("numGroup");

      view.boardHolder.settingImage = (Image) view.findActor("setting");
      Image warnLine = view.findActor("warnLine");
      view.boardHolder.warnLine = warnLine;
      // The warn line is stored both in the holder and as the view's drop indicator.
      view.dropIndicator = warnLine;
       numLabel.setText(0);

      context.layer.addListener(new DropTouchListener(view));
      view.boardHolder.settingImage.addListener(new DropClickListener(view));
      context.layerData = view;
      // The view is centered across the stage at GameConfig.boardY and added before the next line.
      // That order puts it in the stage hierarchy when the warn line is converted to stage
      // coordinates.
      view.setPosition(stage.getWidth() / 2.0F - context.layerData.getWidth() / 2.0F, GameConfig.boardY);
      stage.addActor(context.layerData);
      // The drop line is the warn line, in the board's coordinates.
      view.dropLineY = screen.stageToLocalCoordinates(warnLine.localToStageCoordinates(new Vector2())).y;
      view.clickCallback = new CallbackTask(4, context);
      TaggedCallback callbackTask = new TaggedCallback(10);
      callbackTask.result = context;
      callbackTask.arg = game;
      context.root = callbackTask;
      this.view = context;
      
      // The board's first task runs 0.2 s after setup, through an action on the board actor.
      screen.addAction(Actions.sequence(Actions.delay(0.2F), Actions.run(new GameTaskRunnable(3,context))));
     
   }
   
   
   
   @Override
   public void afterRender(float delta)
   {
   }
   
   @Override
   public void back()
   {
       // The back action always goes to LevelScreen.
       this.game.goScreen(LevelScreen.class);
   }

}
