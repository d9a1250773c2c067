/*
 * Board view whose initLayout installs a StartSceneAction, with this view as its host, as the
 * board refresher.
 */
package app.scene;

import app.board.GameBoardView;

import app.context.BoardContext;

public final class SceneRoot extends GameBoardView {
    public SceneRoot(BoardContext component) {
        super(component);
    }

    @Override
    public final void initLayout() {
        boardRefresher = new StartSceneAction(this);
    }
}
