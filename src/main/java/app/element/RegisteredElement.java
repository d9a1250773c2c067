/*
 * Drawn with a beehive overlay whose explode animation plays once. After the base special-state
 * check it appends itself to the board's clearedTiles unless already present, so each element is
 * listed at most once.
 */
package app.element;

import app.board.GameBoardView;
import app.context.BoardState;
import app.context.Element;
import com.fenvabex.match3.core.enums.ElementType;

public final class RegisteredElement extends Element {
    public RegisteredElement(int posX, int posY, ElementType elementType, GameBoardView gameScreen) {
        super(posX, posY, elementType, gameScreen);
    }

    @Override
    public final void initOverlay() {
        overlayRenderer = new app.element2.BeehiveElement(this);
    }

    @Override
    public final void playExplodeEffect() {
        app.element2.BeehiveElement sprite = (app.element2.BeehiveElement) overlayRenderer;
        sprite.playAnimation("explode", false);
    }

    @Override
    public final void checkSpecialState() {
        super.checkSpecialState();
        BoardState context = board;
        if(!context.clearedTiles.contains(this))
            context.clearedTiles.add(this);
    }
}
