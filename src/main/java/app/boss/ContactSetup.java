package app.boss;

import app.board.GameBoardView;
import app.match3.elimination.PhysicsSetup;

public final class ContactSetup extends PhysicsSetup {

  @Override
  public final void installContactListener() {
    final GameBoardView board = this.board;
    // Contacts in wallWorld go to GravityFlip, whose placeAtTop negates the element's vertical
    // scoreBoardPos.
    board.wallWorld.setContactListener(new GravityFlip(board));
  }

  public ContactSetup(final GameBoardView board) {
    super(board);
  }
}
