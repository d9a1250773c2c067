/*
 * Holds shared references to the game, the stage, the board state and the board screen's panels,
 * so the runnables in this package can reach them all through one object. The fields are public
 * and mutable and are filled in by the caller; nothing here checks them for null.
 */
package app.context;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.frame.VGame;

import app.board.BoosterPanel;
import app.board.GameBoardView;
import app.board.LevelHud;
import app.board.PartnerManager;
import app.board.ShooterPanel;
import app.callback.GameMediator;

public final class BoardContext {
   public VGame game;
   public Stage stage;
   public BoardState board;
   public LevelHud profile;
   public ShooterPanel effectLayer;
   public GameBoardView screen;
   public BoosterPanel hudLayer;
   public PartnerManager topBar;
   public GameMediator controller;
   public Actor hintActor;
}
