/*
 * Rotates a boss board in response to a swap. When the swapped element is connected to a
 * rotateboss element, it works out an angle from the element's saved position, its scoreBoardPos
 * and the boss's stage centre. It then sets the level's rotating flag and rotates the board view,
 * ending with DeferredAction type 0, which moves the bodies back into line with the cells and
 * clears the flag.
 */
package app.boss;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.core.enums.ElementType;

import java.util.ArrayList;

import app.board.GameBoardView;
import app.context.Element;
import app.match3.elimination.ElementEliminator;

public final class BossRotator extends ElementEliminator {

  public BossLevel level;

  @Override
  public final void setSwapElements(final Element leftElement, final Element rightElement) {
    super.setSwapElements(leftElement, rightElement);
    final BossLevel board = level;
    Element trigger = null;
    
    ArrayList<Element> connected = new ArrayList<Element>();
    // The search starts at leftElement, so rotation happens only when that element's connected
    // group contains a boss.
    context.elementGrid.collectConnected(connected, leftElement);
    for (Element element : connected) {
        if (element.elementType == ElementType.rotateboss) {
            trigger = element;
            break;
        }
    }
    
    if (trigger == null)
      return;

    float angle = 0.0f;
    Vector2 center = trigger.localToStageCoordinates(new Vector2(trigger.getWidth() / 2f, trigger.getHeight() / 2f));
    
    Vector2 leftPos = leftElement.savedPosition;
    Vector2 rightPos = leftElement.scoreBoardPos;
    
    if (leftPos != null && rightPos != null) {
        Vector2 direction = new Vector2(center.x - leftPos.x, center.y - leftPos.y);
        // angleRad is the angle, in radians, between scoreBoardPos and the vector from the saved
        // position to the boss centre.
        angle = rightPos.angleRad(direction);
        float distance = rightPos.dst(direction);
        // scene2d's rotateBy reads this value as degrees; for a sine of 0.5 and a distance of 240,
        // the angle comes out at 30.
        angle = MathUtils.sin(angle) * distance / 4.0f;
    }
    
    // Turns at 60 degrees per second, so 30 degrees lasts 0.5 s; a zero angle still runs the
    // sequence at once, which clears rotating.
    float duration = Math.abs(angle) / 60.0f;
    
    // Rotate the board, then resync the element bodies
    board.rotating = true;
    board.boardView.addAction(Actions.sequence(
        Actions.rotateBy(angle, duration, Interpolation.pow2Out),
        Actions.run(new DeferredAction(0, board))
    ));
  }

  public BossRotator(final GameBoardView board) {
    super(board);
  }

}
