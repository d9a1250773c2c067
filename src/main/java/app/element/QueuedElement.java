/*
 * Element with a BroomElement overlay that adds itself to the board's comboTiles list on each
 * special-state check, without creating duplicates.
 */
package app.element;

import app.board.GameBoardView;
import app.context.BoardState;
import app.context.Element;
import app.element2.BroomElement;
import com.fenvabex.match3.core.enums.ElementType;

public final class QueuedElement extends Element {
    @Override
    public final void initOverlay() {
        BroomElement overlay = new BroomElement(this);
        this.overlayRenderer = overlay;
    }

    // True when nothing is attached to this element.
    @Override
    public final boolean hasSpecialEffect() {
        // True only when no platform effect, pair link or overlay effect is present.
        return this.platformEffect == null && this.pairLink == null && this.overlayEffect == null;
    }

    //
    // Registers itself once in the board's comboTiles list.
    //
    @Override
    public final void checkSpecialState() {
        super.checkSpecialState();
        BoardState state = this.board;
        // Registration follows super.checkSpecialState, so the superclass handles the hit before
        // the element is listed.
        if (!state.comboTiles.contains(this)) {
            state.comboTiles.add(this);
        }
    }

    public QueuedElement(int x, int y, ElementType type, GameBoardView screen) {
        super(x, y, type, screen);
    }
}
