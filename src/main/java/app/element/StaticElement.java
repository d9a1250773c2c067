/*
 * Element that holds a counter field and is drawn through an EyeElement overlay; it overrides
 * nothing else.
 */
package app.element;

import app.board.GameBoardView;
import app.context.Element;
import app.element2.EyeElement;
import com.fenvabex.match3.core.enums.ElementType;

public final class StaticElement extends Element {
    public int counter;


    @Override
    public final void initOverlay() {
        this.overlayRenderer = new EyeElement(this);
    }

    public StaticElement(int x, int y, ElementType type, GameBoardView screen) {
        super(x, y, type, screen);
    }
}
