/*
 * Runs a group of child skills against the same chain and map. It keeps the shared state that
 * CountedStep.advance reads, so the chain continues once every child has reported that it
 * finished.
 */
package app.message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.board.GameBoardView;
import app.callback.ActionChain;

public final class CompositeStep extends BaseSkill {
    public ArrayList steps;
    public ActionChain listener;
    public Map<String, Object> params;
    public int finishedCount;

    @Override
    public final void execute(ActionChain chain, Map map) {
        // The chain and map are stored so that a later advance from a child can resume this chain.
        listener = chain;
        params = map;
        ArrayList steps = this.steps;
        if (steps.size() > 0) {
            Iterator it = steps.iterator();
            while (it.hasNext()) {
                ((BaseSkill) it.next()).execute(chain, map);
            }
        } else {
            // With no children nothing would ever call advance, so the group records its order and
            // proceeds at once.
            grid.targetScore = order;
            chain.proceed(map);
        }
    }

    public CompositeStep(GameBoardView board) {
        super(board);
    }
}
