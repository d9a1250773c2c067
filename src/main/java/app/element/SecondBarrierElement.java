/*
 * Barrier element drawn through a BubbleProducerElement overlay. playExplodeEffect casts the
 * overlay back to play its non-looping "explode" animation, both sound hooks play the barrier
 * explode sound, and removal waits 0.8 seconds.
 */
package app.element;

import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.context.Element;
import app.element2.BubbleProducerElement;
import com.fenvabex.match3.core.enums.ElementType;

public final class SecondBarrierElement extends Element {
    @Override
    public final float getRemoveDelay() {
        return 0.8f;
    }

    @Override
    public final void initOverlay() {
        BubbleProducerElement overlay = new BubbleProducerElement(this);
        this.overlayRenderer = overlay;
    }

    @Override
    public final void playBubbleSound() {
        SoundPlayer.play("game/sound.barrier.explode");
    }

    @Override
    public final void playExplodeEffect() {
        // The cast holds only after initOverlay has installed a BubbleProducerElement.
        BubbleProducerElement platform = (BubbleProducerElement) this.overlayRenderer;
        platform.playAnimation("explode", false);
    }

    @Override
    public final void playGroundSound() {
        SoundPlayer.play("game/sound.barrier.explode");
    }

    @Override
    public final boolean hasSpecialEffect() {
        // True only when no platform effect, pair link or overlay effect is present.
        return this.platformEffect == null && this.pairLink == null && this.overlayEffect == null;
    }

    public SecondBarrierElement(int x, int y, ElementType type, GameBoardView screen) {
        super(x, y, type, screen);
    }
}
