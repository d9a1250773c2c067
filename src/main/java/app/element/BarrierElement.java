/*
 * Draws the barrier through a jar overlay whose explode animation plays once, and uses the barrier
 * explosion sound. It reports a special effect only while no pairLink, blackholeTarget or
 * overlayEffect is attached.
 */
package app.element;

import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.context.Element;
import com.fenvabex.match3.core.enums.ElementType;

public final class BarrierElement extends Element {

    public BarrierElement(int posX, int posY, ElementType elementType, GameBoardView gameScreen) {
        super(posX, posY, elementType, gameScreen);
    }

    @Override
    public final void initOverlay() {
        overlayRenderer = new app.element2.JarElement(this);
    }

    @Override
    public final void playBubbleSound() {
        SoundPlayer.play("game/sound.barrier.explode");
    }

    @Override
    public final void playExplodeEffect() {
        // This cast relies on initOverlay having installed a JarElement renderer.
        app.element2.JarElement sprite = (app.element2.JarElement) overlayRenderer;
        (sprite).playAnimation("explode", false);
    }

    @Override
    public final boolean hasSpecialEffect() {
        return pairLink == null && blackholeTarget == null && overlayEffect == null;
    }
}
