/*
 * Plain board element that adds no behaviour; the constructor passes position, type and board view
 * to Element.
 */
package app.element;

import app.board.GameBoardView;
import app.context.Element;
import com.fenvabex.match3.core.enums.ElementType;

public final class BasicElement extends Element {
    public BasicElement(int x, int y, ElementType type, GameBoardView screen) {
        super(x, y, type, screen);
    }
}
