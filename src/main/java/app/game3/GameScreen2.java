/*
 * Board refresher that keeps the level target equal to the number of occupied cells. After each
 * removed element and on resume, it sets clearedCount to 0, sets targetCount from countOccupied
 * and refreshes the profile display. addActions appends two DelayedStep actions to the inherited
 * action chain after the base actions.
 */
package app.game3;

import adapter.InterstitialAdapter;
import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.BoardState;
import app.context.Element;
import app.message.DelayedStep;
import com.fenvabex.match3.core.entity.TargetPair;

public final class GameScreen2 extends InterstitialAdapter {
    public GameScreen2(GameBoardView gameBoardView) {
        super(gameBoardView);
    }

    @Override
    public final void addActions() {
        super.addActions();
        GameBoardView view;
        // The first step is built with the extra value 45 and the second without it, and both are
        // added in that order.
        DelayedStep delayedStep = new DelayedStep(view = (GameBoardView) this.host, 45);
        ActionChain chain = (ActionChain) this.listener;
        chain.add(delayedStep);
        chain.add(new DelayedStep(view));
    }

    @Override
    public final void onItemRemoved(Element element) {
        int occupied = this.countOccupied();
        TargetPair targetPair = ((BoardState) this.board).boardData.targetPair;
        // The target is recounted rather than decremented, so it always matches the board: 12
        // occupied cells give targetCount 12 with clearedCount 0.
        targetPair.clearedCount = 0;
        targetPair.targetCount = occupied;
        ((GameBoardView) this.host).gameContext.profile.refresh();
        super.onItemRemoved(element);
    }

    @Override
    public final void onResume() {
        int occupied = this.countOccupied();
        TargetPair targetPair = ((BoardState) this.board).boardData.targetPair;
        targetPair.clearedCount = 0;
        targetPair.targetCount = occupied;
        ((GameBoardView) this.host).gameContext.profile.refresh();
    }
}
