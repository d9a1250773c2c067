/*
 * Runs a board view for a level built around a rotating boss element, plugging in BossRotator,
 * StageSetup strategy 0, MatchFinder and ContactSetup as its helpers. initBoardView finds the
 * first rotateboss element and moves the board's transform origin to its centre, so any rotation
 * of the board turns about the boss. The rotating flag links the steps: BossRotator sets it when a
 * rotation starts and DeferredAction type 0 clears it when the rotation ends. While it is set,
 * stepPhysics culls elements connected to the boss that drift out of bounds, along with any
 * elements their loss leaves falling.
 */
package app.boss;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.match3.core.enums.ElementType;

import java.util.ArrayList;

import app.board.GameBoardView;
import app.context.BoardContext;
import app.context.BoardState;
import app.context.Element;
import app.match3.board.BackGemBoard;
import app.match3.board.GemBoard;
import app.match3.elimination.BoardSearch;

public final class BossLevel extends GameBoardView {

  public Element boss;
  public boolean rotating;

  @Override
  public final void initAnimator() {
    final BossRotator animator = new BossRotator(this);
    animator.level = this;
    boardAnimator = animator;
  }

  @Override
  public final void initLayout() {
    boardRefresher = new StageSetup(this, 0);
  }

  @Override
  public final void initBoardView() {
    final BackGemBoard background = new BackGemBoard(this);
    background.setTransform(true);
    boardView = background;

    // board and boardView refer to the same BackGemBoard, so cells filled here are the ones read
    // into cellMap below.
    final GemBoard board = boardView;
    background.fillBoard();
    // Centres the board horizontally and places its top edge at boardBottomY; for example, a
    // 720-wide view and a 600-wide board put x at 60.
    board.setPosition(this.getWidth() / 2 - boardView.getWidth() / 2, BoardState.boardBottomY - boardView.getHeight());
    
    BoardState state = levelState;
    state.cellMap = board.gems;
    state.slotMap = board.findConnectedGroups();
    
    addActor(boardView);
    
    // Only the first rotateboss found is kept; if there is none, boss stays null and the rotation,
    // drift and settle steps do nothing.
    for (Element element : state.cellMap.values()) {
      if (element != null && element.elementType == ElementType.rotateboss) {
        boss = element;
        break;
      }
    }
    
    Actor bossActor = boss;
    if (bossActor != null) {
      // A very large index moves the boss to the end of its parent's children, so it is drawn
      // above the other elements.
      bossActor.setZIndex(Integer.MAX_VALUE);
      // Alignment 1 is the centre, so the board rotates about the boss's middle.
      boardView.setOrigin(boss.getX(1), boss.getY(1));
    }
    
    boardView.setTransform(true);
  }

  @Override
  public final void initElementGrid() {
    final MatchFinder finder = new MatchFinder(this);
    finder.level = this;
    elementGrid = finder;
  }

  @Override
  public final void initTopLine() {
  }

  @Override
  public final void initPhysicsSetup() {
    physicsSetup = new ContactSetup(this);
  }

  @Override
  public final void stepPhysics(final float dt) {
    super.stepPhysics(dt);
    final BoardState state = levelState;
    
    // Culling happens only during a rotation and stops once the level is won.
    if (state.won || !rotating)
      return;
    
    ArrayList<Element> toRemove = new ArrayList<Element>();
    ArrayList<Element> connected = new ArrayList<Element>();
    elementGrid.collectConnected(connected, boss);
    
    for (Element el: connected) {
      if (el == null || el.elementType == ElementType.wheel)
        continue;
      
      Vector2 stagePos = el.localToStageCoordinates(new Vector2(el.getWidth() / 2f, el.getHeight() / 2f));
      
      // An element is kept only while its centre stays 32.5 units inside the left and right edges
      // and no more than 32.5 above bottomBarY; with a width of 720, x must stay between 32.5 and
      // 687.5.
      if (stagePos.x < 32.5f || stagePos.x > getWidth() - 32.5f || stagePos.y > BoardState.bottomBarY + 32.5f)
        toRemove.add(el);
    }
    
    if (toRemove.size() > 0) {
      // Elements cut off from every anchor by this removal are removed in the same pass, and
      // addUnique keeps the list free of duplicates.
      ArrayList<Element> falling = elementGrid.findFallingElements(toRemove);
      if (falling.size() > 0)
        BoardSearch.addUnique(toRemove, falling);
    }
    
    if (toRemove.size() > 0) {
      for (Element removed : toRemove) {
        removed.exploded = true;
        removed.dispose();
        
        // Bodies are queued rather than destroyed here, so the physics world is not changed during
        // this step.
        if (removed.body != null)
          state.spawnQueue.add(removed.body);
      }
      state.busy = true;
    }
  }

  @Override
  public final void moveBoardBody(float dt) {
    if (boss == null)
      return;
    
    ArrayList<Element> affected = new ArrayList<Element>();
    elementGrid.collectConnected(affected, boss);
    for (Element element : affected) {
      if (element != null) {
        Body body = element.body;
        if (body != null)
          body.setTransform(body.getPosition().x, element.body.getPosition().y + 0.0125f * dt, 0f);
      }
    }
  }

  @Override
  public final void settleElements() {
    if (boss == null)
      return;
    
    ArrayList<Element> connected = new ArrayList<Element>();
    elementGrid.collectConnected(connected, boss);
    
    for (Element element : connected) {
      if (element != null && element.body == null) {
        // Connected elements that have no body yet get one through drop.
        element.drop();
      }
    }
  }

  public BossLevel(final BoardContext context) {
    super(context);
  }

}
