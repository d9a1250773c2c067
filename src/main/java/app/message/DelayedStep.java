/*
 * Chain step that waits for the board to align, then resumes the chain with the same parameters
 * through a ResumeChainTask.
 */
package app.message;

import app.board.GameBoardView;
import app.callback.ActionChain;

import java.util.Map;

public final class DelayedStep extends BaseSkill {
    public DelayedStep(GameBoardView board) {
        // The one-argument constructor sets order to 360.
        this(board, 360);
    }

    @Override
    public final void execute(final ActionChain chain, final Map params) {
        ResumeChainTask task = new ResumeChainTask(chain, params);
        board.alignBoardThen(task);
    }

    public DelayedStep(GameBoardView board, int savedScore) {
        super(board);
        this.order = savedScore;
    }
}
