/*
 * Horizontal booster element drawn through a BoosterVerticalElement overlay. It plays the
 * horizontal explode sound and shows a one-shot "game/eleBoosterVertical" explode at its origin.
 */
package app.element;

import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.context.Element;
import app.element2.BoosterVerticalElement;
import com.badlogic.gdx.math.Vector2;
import com.fenvabex.match3.core.enums.ElementType;

public final class HorizontalBoosterElement2 extends Element {
    @Override
    public final void initOverlay() {
        BoosterVerticalElement img = new BoosterVerticalElement(this);
        this.overlayRenderer = img;
    }

    @Override
    public final void playBubbleSound() {
        SoundPlayer.play("game/sound.horizontal.explode");
    }

    @Override
    public final void playExplodeEffect() {
        // The origin is mapped to stage coordinates because the effect is placed on the stage, not
        // inside this element.
        Vector2 pos = this.localToStageCoordinates(new Vector2(this.getOriginX(), this.getOriginY()));
        androidx.media.OneShotEffects.playExplode("game/eleBoosterVertical", pos.x, pos.y, gameScreen.getStage());
    }

    public HorizontalBoosterElement2(int x, int y, ElementType elementType, GameBoardView gameScreen) {
        super(x, y, elementType, gameScreen);
    }
}
