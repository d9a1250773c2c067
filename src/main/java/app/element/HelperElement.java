/*
 * A helper drawn with a SameElement overlay that plays its explode animation once and the helper
 * sound on bubble. After the base special-state check it stores itself as the board's levelConfig,
 * so the last helper checked is the one held there.
 */
package app.element;

import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.context.Element;
import com.fenvabex.match3.core.enums.ElementType;

public final class HelperElement extends Element {

    public HelperElement(int posX, int posY, ElementType elementType, GameBoardView gameScreen) {
        super(posX, posY, elementType, gameScreen);
    }

    @Override
    public final void initOverlay() {
        overlayRenderer = new app.element2.SameElement(this);
    }

    @Override
    public final void playBubbleSound() {
        SoundPlayer.play("game/sound.helper.create");
    }

    @Override
    public final void playExplodeEffect() {
        app.element2.SameElement sprite = (app.element2.SameElement) overlayRenderer;
        (sprite).playAnimation("explode", false);
    }

    @Override
    public final void checkSpecialState() {
        super.checkSpecialState();
        board.levelConfig = this;
    }
}
