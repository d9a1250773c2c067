/*
 * Adds the level's step actions to the superclass's step list. The strategy is fixed in the
 * constructor. Strategy 0, which BossLevel uses, may add a ThreeEyeSkill at order 310 and a
 * RefreshStep at order 320, depending on targetScore. Any other strategy adds the path, move,
 * refresh and bomb steps at orders 270 to 300, followed by two delayed steps.
 */
package app.boss;

import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.BoardState;
import app.message.DelayedStep;
import app.message.ExplodeBombsStep;
import app.message.MoveElementsStep;
import app.message.PathMoveStep;
import app.message.RefreshStep;
import app.message.ThreeEyeSkill;
import game.board.FindPathView;

import adapter.InterstitialAdapter;

public final class StageSetup extends InterstitialAdapter {

  public final int strategy;

  @Override
  public final void addActions() {
    switch (strategy) {
    case 0: {
      // The board, host and listener fields come from the superclass and are cast here to
      // BoardState, GameBoardView and ActionChain.
      super.addActions();
      BoardState state = (BoardState) board;
      GameBoardView view = (GameBoardView) host;
      ActionChain chain = (ActionChain) listener;
      // Each step is added only when targetScore is below its order; for example, a targetScore of
      // 315 skips the skill and keeps the refresh.
      if (state.targetScore < 310) {
        ThreeEyeSkill skill1 = new ThreeEyeSkill(view);
        skill1.order = 310;
        chain.add(skill1);
      }
      if (state.targetScore < 320) {
        RefreshStep refresh = new RefreshStep(view, 1, (byte) 0);
        refresh.order = 320;
        chain.add(refresh);
      }
      break;
    }
    default: {
      super.addActions();
      GameBoardView view = (GameBoardView) host;
      PathMoveStep path = new PathMoveStep(view);
      path.order = 270;
      // Any non-zero strategy needs the host to be a FindPathView, or this cast throws
      // ClassCastException.
      FindPathView pathBoard = (FindPathView) view;
      path.grid2 = pathBoard;
      path.elementActor = pathBoard.elementActor;
      ActionChain chain = (ActionChain) listener;
      chain.add(path);
      // Steps added after the path step use orders 280, 290 and 300, so they follow it in
      // sequence.
      chain.add(new MoveElementsStep(view, 280));
      chain.add(new RefreshStep(view, 290));
      chain.add(new ExplodeBombsStep(view, 300));
      chain.add(new DelayedStep(view, 45));
      chain.add(new DelayedStep(view));
      break;
    }
    }
  }

  public StageSetup(final GameBoardView board, final int variant) {
    super(board);
    strategy = variant;
  }
}
