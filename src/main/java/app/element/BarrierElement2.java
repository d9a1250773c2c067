/*
 * Board element drawn through a BubbleMachineElement overlay. initOverlay installs the overlay,
 * and playExplodeEffect casts overlayRenderer back to that type to play its non-looping "explode"
 * animation. Both sound hooks play the same barrier explode sound, and removal waits 0.8 seconds.
 */
package app.element;

import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.context.Element;
import app.element2.BubbleMachineElement;
import com.fenvabex.match3.core.enums.ElementType;

public final class BarrierElement2 extends Element {
    @Override
    public final float getRemoveDelay() {
        return 0.8f;
    }

    @Override
    public final void initOverlay() {
        BubbleMachineElement overlay = new BubbleMachineElement(this);
        this.overlayRenderer = overlay;
    }

    @Override
    public final void playBubbleSound() {
        SoundPlayer.play("game/sound.barrier.explode");
    }

    @Override
    public final void playExplodeEffect() {
        // The cast holds only once initOverlay has run; any other overlayRenderer type would throw
        // ClassCastException here.
        BubbleMachineElement platform = (BubbleMachineElement) this.overlayRenderer;
        platform.playAnimation("explode", false);
    }

    @Override
    public final void playGroundSound() {
        SoundPlayer.play("game/sound.barrier.explode");
    }

    // True when nothing is attached to this element.
    @Override
    public final boolean hasSpecialEffect() {
        // True only when no platform effect, pair link or overlay effect is present.
        return this.platformEffect == null && this.pairLink == null && this.overlayEffect == null;
    }

    public BarrierElement2(int x, int y, ElementType type, GameBoardView screen) {
        super(x, y, type, screen);
    }
}
