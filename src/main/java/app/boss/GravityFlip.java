/*
 * Contact callback for the wall world: placeAtTop flips the sign of the element's vertical
 * scoreBoardPos component.
 */
package app.boss;

import app.board.GameBoardView;
import app.callback.TaggedCallback;
import app.context.Element;

public final class GravityFlip extends TaggedCallback {

  @Override
  public final void placeAtTop(final Element element) {
    element.scoreBoardPos.y = -element.scoreBoardPos.y;
  }

  public GravityFlip(final GameBoardView board) {
    super(board);
  }
}
