/*
 * Frozen element drawn through a Cryolite2Element overlay. Its explode effect plays that overlay's
 * non-looping "explode" animation with the frozen sound, and removal waits 2 seconds.
 */
package app.element;

import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.context.Element;
import app.element2.Cryolite2Element;
import com.fenvabex.match3.core.enums.ElementType;

public final class FrozenElement extends Element {

    @Override
    public final float getRemoveDelay() {
        return 2.0f;
    }

    //
    // Wraps the element in a Cryolite2Element overlay.
    //
    @Override
    public final void initOverlay() {
        Cryolite2Element overlay = new Cryolite2Element(this);
        this.overlayRenderer = overlay;
    }

    @Override
    public final void playBubbleSound() {
        SoundPlayer.play("game/sound.frozen.explode");
    }

    @Override
    public final void playExplodeEffect() {
        // The cast relies on initOverlay having installed a Cryolite2Element.
        Cryolite2Element platform = (Cryolite2Element) this.overlayRenderer;
        platform.playAnimation("explode", false);
    }

    // True when nothing is attached to this element.
    @Override
    public final boolean hasSpecialEffect() {
        // True only when no platform effect, pair link or overlay effect is present.
        return this.platformEffect == null && this.pairLink == null && this.overlayEffect == null;
    }

    public FrozenElement(int x, int y, ElementType type, GameBoardView screen) {
        super(x, y, type, screen);
    }
}
