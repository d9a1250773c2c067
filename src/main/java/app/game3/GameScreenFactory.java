/*
 * Board view whose layout step installs a GameScreen2 as its board refresher, so targets follow
 * the number of occupied cells.
 */
package app.game3;

import app.board.GameBoardView;
import app.context.BoardContext;

public final class GameScreenFactory extends GameBoardView {
    public GameScreenFactory(BoardContext context) {
        super(context);
    }

    @Override
    public final void initLayout() {
        this.boardRefresher = new GameScreen2(this);
    }
}
