/*
 * Queues the scene's opening steps. After the adapter's own actions, it appends two DelayedStep
 * entries for the host view to the listener chain; the first is given 45.
 */
package app.scene;

import adapter.InterstitialAdapter;
import app.board.GameBoardView;
import app.callback.ActionChain;
import app.message.DelayedStep;

public final class StartSceneAction extends InterstitialAdapter {
    @Override
    public final void addActions() {
        super.addActions();
        // The host and listener are cast to GameBoardView and ActionChain, so any other types fail
        // here.
        GameBoardView view = (GameBoardView) host;
        ActionChain chain = (ActionChain) listener;
        chain.add(new DelayedStep(view, 45));
        chain.add(new DelayedStep(view));
    }

    public StartSceneAction(GameBoardView view) {
        super(view);
    }
}
