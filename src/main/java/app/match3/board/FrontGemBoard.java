/*
 * Gem layer that puts gems into frontLayer instead of into itself. frontLayer must therefore be
 * assigned before fillBoard, which calls addGem, runs.
 */
package app.match3.board;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.board.GameBoardView;
import app.context.Element;

public final class FrontGemBoard extends GemBoard {
    public Group effectLayer;
    public Group frontLayer;

    public FrontGemBoard(GameBoardView gameScreen) {
        super(gameScreen);
    }

    @Override
    public final void addGem(Element element) {
        frontLayer.addActor(element);
    }
}
