/*
 * Plays the barrier explosion sound for both bubble and ground events and shows a one-shot
 * explosion at the element's origin. hasSpecialEffect is true only when no pairLink,
 * blackholeTarget or overlayEffect is attached.
 */
package app.element;

import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.context.Element;
import com.badlogic.gdx.math.Vector2;
import com.fenvabex.match3.core.enums.ElementType;

public final class BarrierEffectElement extends Element {


    public BarrierEffectElement(int posX, int posY, ElementType elementType, GameBoardView gameScreen) {
        super(posX, posY, elementType, gameScreen);
    }

    @Override
    public final void playBubbleSound() {
        SoundPlayer.play("game/sound.barrier.explode");
    }

    @Override
    public final void playExplodeEffect() {
        // The origin is converted from local to stage space because the effect is added to the
        // stage itself.
        Vector2 vec = localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
        androidx.media.OneShotEffects.playExplode("game/eleBarrier", vec.x, vec.y, gameScreen.getStage());
    }

    @Override
    public final void playGroundSound() {
        SoundPlayer.play("game/sound.barrier.explode");
    }

    @Override
    public final boolean hasSpecialEffect() {
        return pairLink == null && blackholeTarget == null && overlayEffect == null;
    }
}
