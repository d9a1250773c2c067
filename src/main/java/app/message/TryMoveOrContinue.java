/*
 * Runnable run after PathMoveStep slides its actor to a free neighbour. If a path is found from
 * that cell, the actor walks it, then targetScore takes the step's order and the chain proceeds.
 * Otherwise the chain proceeds straight away.
 */
package app.message;

import app.callback.ActionChain;
import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.entity.EleState;

import java.util.ArrayList;
import java.util.Map;

public final class TryMoveOrContinue implements Runnable {
    public final PathMoveStep step;
    public final GridPoint2 target;
    public final ActionChain chain;
    public final Map params;

    public TryMoveOrContinue(PathMoveStep step, GridPoint2 target, ActionChain chain, Map params) {
        this.step = step;
        this.target = target;
        this.chain = chain;
        this.params = params;
    }

    @Override
    public final void run() {
        PathMoveStep moveStep = step;
        // pathfind from the target tile, move along the path, then continue the chain
        ArrayList<EleState> moveAlongPath = moveStep.grid2.findPath(target.x, target.y);
        if (moveAlongPath != null && moveAlongPath.size() > 0) {
            moveStep.moveAlongPath(moveAlongPath, new Runnable() {
                @Override
                public final void run() {
                    // targetScore is set only on this walked-path branch, not when no path exists.
                    step.grid.targetScore = step.order;
                    chain.proceed(params);
                }
            });
        } else {
            chain.proceed(params);
        }
    }
}
