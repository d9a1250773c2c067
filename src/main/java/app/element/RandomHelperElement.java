/*
 * A random helper with its own overlay and a one-shot explosion effect. After the base
 * special-state check it adds itself to the board's hintTiles, at most once.
 */
package app.element;

import app.board.GameBoardView;
import app.context.BoardState;
import app.context.Element;
import com.badlogic.gdx.math.Vector2;
import com.fenvabex.match3.core.enums.ElementType;

public final class RandomHelperElement extends Element {
    public RandomHelperElement(int posX, int posY, ElementType elementType, GameBoardView gameScreen) {
        super(posX, posY, elementType, gameScreen);
    }

    @Override
    public final void initOverlay() {
        overlayRenderer = new app.element2.RandomHelperElement(this);
    }

    @Override
    public final void playExplodeEffect() {
        // The effect is anchored at a fixed local point (32.5, 32.5) rather than the actor origin,
        // then converted to stage coordinates.
        Vector2 vec = localToStageCoordinates(new Vector2(32.5F, 32.5F));
        androidx.media.OneShotEffects.playExplode("game/eleRandomHelper", vec.x, vec.y, gameScreen.getStage());
    }

    @Override
    public final void checkSpecialState() {
        super.checkSpecialState();
        BoardState context = board;
        if(!context.hintTiles.contains(this)) {
            context.hintTiles.add(this);
        }

    }
}
