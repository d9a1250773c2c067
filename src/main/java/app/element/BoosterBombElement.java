/*
 * A booster bomb with its own overlay renderer. It shares the bomb explosion sound and shows its
 * own one-shot effect centred on the element's origin.
 */
package app.element;

import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.context.Element;
import com.badlogic.gdx.math.Vector2;
import com.fenvabex.match3.core.enums.ElementType;

public final class BoosterBombElement extends Element {
    public BoosterBombElement(int posX, int posY, ElementType elementType, GameBoardView gameScreen) {
        super(posX, posY, elementType, gameScreen);
    }

    @Override
    public final void initOverlay() {
        overlayRenderer = new app.element2.BoosterBombElement(this);
    }

    @Override
    public final void playBubbleSound() {
        SoundPlayer.play("game/sound.bomb.explode");
    }

    @Override
    public final void playExplodeEffect() {
        // The origin is measured in local space, so it is converted before the effect is placed on
        // the stage.
        Vector2 vec = localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
        androidx.media.OneShotEffects.playExplode("game/eleBoosterBomb", vec.x, vec.y, gameScreen.getStage());
    }
}
