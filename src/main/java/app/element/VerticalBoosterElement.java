/*
 * Vertical booster element drawn through a VerticalElement overlay. It plays the vertical explode
 * sound and shows a one-shot "game/eleVertical" explode at its origin.
 */
package app.element;

import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.context.Element;
import app.element2.VerticalElement;
import com.badlogic.gdx.math.Vector2;
import com.fenvabex.match3.core.enums.ElementType;

public final class VerticalBoosterElement extends Element {
    @Override
    public final void initOverlay() {
        VerticalElement overlay = new VerticalElement(this);
        this.overlayRenderer = overlay;
    }

    @Override
    public final void playBubbleSound() {
        SoundPlayer.play("game/sound.vertical.explode");
    }

    @Override
    public final void playExplodeEffect() {
        // The origin is converted to stage coordinates because the effect is added to the stage,
        // not to this element.
        Vector2 pos = this.localToStageCoordinates(new Vector2(this.getOriginX(), this.getOriginY()));
        androidx.media.OneShotEffects.playExplode("game/eleVertical", pos.x, pos.y, gameScreen.getStage());
    }

    public VerticalBoosterElement(int x, int y, ElementType elementType, GameBoardView gameScreen) {
        super(x, y, elementType, gameScreen);
    }
}
