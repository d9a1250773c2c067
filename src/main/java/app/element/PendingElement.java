/*
 * Element with a TintElement overlay that adds itself to the board's scoreEffects list on each
 * special-state check, without creating duplicates.
 */
package app.element;

import app.board.GameBoardView;
import app.context.BoardState;
import app.context.Element;
import app.element2.TintElement;
import com.fenvabex.match3.core.enums.ElementType;

public final class PendingElement extends Element {
    //
    // Adds a TintElement overlay.
    //
    @Override
    public final void initOverlay() {
        TintElement overlay = new TintElement(this);
        this.overlayRenderer = overlay;
    }

    // True when nothing is attached to this element.
    @Override
    public final boolean hasSpecialEffect() {
        // True only when no platform effect, pair link or overlay effect is present.
        return this.platformEffect == null && this.pairLink == null && this.overlayEffect == null;
    }

    //
    // Registers itself once in the board's scoreEffects list.
    //
    @Override
    public final void checkSpecialState() {
        super.checkSpecialState();
        BoardState state = this.board;
        // Registration follows super.checkSpecialState, so the superclass handles the hit before
        // the element is listed.
        if (!state.scoreEffects.contains(this)) {
            state.scoreEffects.add(this);
        }
    }

    public PendingElement(int x, int y, ElementType type, GameBoardView screen) {
        super(x, y, type, screen);
    }
}
