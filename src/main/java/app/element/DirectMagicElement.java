/*
 * Directional magic element drawn through a DirectElement overlay, with a 0.8 s remove delay.
 * playExplodeEffect reads the direction held in magicInfo and plays the matching explode animation
 * on that overlay.
 */
package app.element;

import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.context.Element;
import app.element2.DirectElement;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import match3.magic.DirectionalMagic;

public final class DirectMagicElement extends Element {
    /**
     * Must be set before playExplodeEffect runs, because that method dereferences its direction.
     */
    public DirectionalMagic magicInfo;


    @Override
    public final float getRemoveDelay() {
        return 0.8f;
    }

    //
    // Wraps this element in a DirectElement overlay render.
    //
    @Override
    public final void initOverlay() {
        DirectElement overlay = new DirectElement(this);
        this.overlayRenderer = overlay;
    }

    //
    // Plays "game/sound.direct.explode".
    //
    @Override
    public final void playBubbleSound() {
        SoundPlayer.play("game/sound.direct.explode");
    }

    //
    // Chooses the explode animation for the magic's direction and
    // plays it on the overlay.
    //
    @Override
    public final void playExplodeEffect() {
        DirectElement platform = (DirectElement) this.overlayRenderer;
        // magicInfo is read through the overlay's element reference, which is expected to point
        // back at this element.
        DirectMagicElement self = (DirectMagicElement) platform.element;
        MagicType direction = self.magicInfo.direction;
        String anim = "explode";
        // directLT, directRT and directR map to explode2, explode3 and explode4; every other
        // direction keeps the plain "explode".
        switch (direction) {
            case directLT:
                anim = "explode2";
                break;
            case directRT:
                anim = "explode3";
                break;
            case directR:
                anim = "explode4";
                break;
            default:
                break;
        }
        platform.playAnimation(anim, false);
    }

    public DirectMagicElement(int x, int y, ElementType type, GameBoardView screen) {
        super(x, y, type, screen);
    }
}
