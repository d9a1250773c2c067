/*
 * Child of a CompositeStep whose advance counts finished children; with three children, the
 * group's chain proceeds on the third call.
 */
package app.message;

import app.board.GameBoardView;

public class CountedStep extends BaseSkill {
    public CompositeStep group;

    public final void advance() {
        CompositeStep g = group;
        g.finishedCount++;
        if (g.steps.size() == g.finishedCount) {
            g.grid.targetScore = g.order;
            g.listener.proceed(g.params);
        }
    }

    public CountedStep(GameBoardView board) {
        super(board);
    }
}
