/*
 * Gem layer that inserts every gem at child index 0, so each new gem is drawn beneath those
 * already added.
 */
package app.match3.board;

import app.board.GameBoardView;
import app.context.Element;

public final class BackGemBoard extends GemBoard {
    public BackGemBoard(GameBoardView gameScreen) {
        super(gameScreen);
    }

    @Override
    public final void addGem(Element element) {
        addActorAt(0, element);
    }
}
