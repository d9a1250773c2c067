/*
 * Chooses one of three refresh actions by mode, and resumes the chain only when it does not hand
 * control to the board.
 */
package app.message;

import app.board.GameBoardView;
import app.callback.ActionChain;

import java.util.ArrayList;
import java.util.Map;

public final class RefreshStep extends BaseSkill {
    public final int mode;

    public RefreshStep(GameBoardView board, int mode, byte flag) {
        super(board);
        this.mode = mode;
    }

    @Override
    public final void execute(ActionChain chain, Map map) {
        switch (mode) {
            case 0: {
                GameBoardView board = this.board;
                ArrayList matches = board.elementGrid.findFallingElements(new ArrayList());
                if (matches.size() > 0) {
                    this.grid.matchedTiles = matches;
                    // When falling elements are found, the chain is not resumed here; the board
                    // refresher takes over.
                    board.boardRefresher.refresh();
                } else {
                    chain.proceed(map);
                }
                return;
            }
            case 1:
                chain.proceed(map);
                return;
            default:
                // Any mode other than 0 or 1 resumes the chain only when handleJudgeResult returns
                // false.
                if (!board.handleJudgeResult()) {
                    chain.proceed(map);
                }
        }
    }

    public RefreshStep(GameBoardView board, int score) {
        super(board);
        // This constructor always uses mode 0 and sets order; the other constructor leaves order
        // unchanged.
        this.mode = 0;
        this.order = score;
    }
}
