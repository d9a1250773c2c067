/*
 * Element that carries a pulseCount and a VortexBombElement overlay, which starts fully
 * transparent.
 */
package app.element;

import app.board.GameBoardView;
import app.context.Element;
import app.element2.VortexBombElement;
import com.fenvabex.match3.core.enums.ElementType;

public final class FadingElement extends Element {
    public int pulseCount;

    //
    // Allocates a VortexBombElement overlay whose bounds alpha
    // starts at 0.
    //
    @Override
    public final void initOverlay() {
        VortexBombElement overlay = new VortexBombElement(this);
        // Alpha 0 keeps the overlay's skeleton invisible until other code raises it.
        overlay.skeletonAsset.getColor().a = 0.0f;
        this.overlayRenderer = overlay;
    }

    public FadingElement(int x, int y, ElementType type, GameBoardView screen) {
        super(x, y, type, screen);
    }
}
