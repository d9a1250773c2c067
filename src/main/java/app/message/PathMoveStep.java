/*
 * Chain step that moves a ChickActor across the board. If the actor's cell is empty, it asks grid2
 * for a path and walks it. With no path, it scrolls the board when the lowest element y is below
 * footerY. If the cell is occupied, it first slides to the free neighbour with the smallest y,
 * then retries through TryMoveOrContinue. moveAlongPath animates the walk, runs an ActionRunnable
 * at the destination and scrolls the board alongside when the computed offset is positive. Every
 * branch ends by proceeding the chain, either directly or from a callback.
 */
package app.message;

import actions.PathAction;
import app.actor.ChickActor;
import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.ActionRunnable;
import app.context.BoardState;
import app.context.Element;
import app.assets.GameSupport;
import app.ui.widgets.NotchPostAction;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.fenvabex.match3.core.entity.EleState;
import game.board.FindPathView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class PathMoveStep extends BaseSkill {
    /**
     * Its moving flag is set true before each scroll started in this class.
     */
    public FindPathView grid2;
    /**
     * Its position field supplies the starting grid cell.
     */
    public ChickActor elementActor;

    /**
     * Needs a non-empty path, because the last entry is taken as the destination. The path action
     * runs first, then the ActionRunnable runs in parallel with a 0.1 s rotation back to zero. Any
     * board scroll starts at the same moment as the walk and uses the same duration.
     */
    public final void moveAlongPath(final ArrayList<EleState> moveAlongPath, final Runnable runnable) {
        final EleState dest = moveAlongPath.get(moveAlongPath.size() - 1);
        // duration scaled by path length (0.1s per step, clamped to 0.5..3.0s)
        float steps = moveAlongPath.size() * 0.1f;
        // For example, 3 cells give 0.3 s, raised to 0.5; 12 cells give 1.2 s; 40 cells give 4.0
        // s, lowered to 3.0.
        float duration = MathUtils.clamp(steps, 0.5f, 3.0f);
        ArrayList<Vector2> points = new ArrayList<Vector2>();
        ChickActor actor = elementActor;
        points.add(new Vector2(actor.getX(), actor.getY()));
        Iterator iterator = moveAlongPath.iterator();
        while (iterator.hasNext()) {
            EleState eleState = (EleState) iterator.next();
            points.add(board.cellToLocal(eleState.posX, eleState.posY));
        }
        // The final point is repeated, so the point list ends on the destination twice.
        points.add(points.get(points.size() - 1));
        PathAction pathAction = GameSupport.obtainSequenceAction(points, duration, true, -90.0f, null);
        RunnableAction run = Actions.run(new ActionRunnable(this, dest, runnable, 1));
        ParallelAction sequence = Actions.sequence();
        sequence.addAction(pathAction);
        sequence.addAction(Actions.parallel(run, Actions.rotateTo(0.0f, 0.1f)));
        actor.playPrepareAnimation();
        actor.addAction(sequence);
        Vector2 vector2 = board.cellToStage(dest.posX, dest.posY);
        float bottomY = board.elementGrid.getLowestY();
        // The baseline sits 168.9 + 65 = 233.9 below BoardState.boardBottomY.
        float n2 = BoardState.boardBottomY - 168.9f - 65.0f;
        float n3 = vector2.y - n2;
        float n4 = bottomY - n2;
        // scroll by the smaller of the two offsets
        if (!(n3 < n4)) {
            n3 = n4;
        }
        // For example, baseline 100, destination stage y 400 and lowest y 250 give offsets 300 and
        // 150, so the board scrolls by -150. A zero or negative offset means no scroll.
        if (n3 > 0.0f) {
            Interpolation.Pow pow2 = Interpolation.pow2;
            grid2.moving = true;
            board.scrollBoard(-n3, duration, pow2, new com.android.billingclient.api.LevelPlayRunnable(8, this, null, false));
        }
    }

    @Override
    public final void execute(ActionChain chain, Map params) {
        int i = elementActor.position.x;
        int i2 = elementActor.position.y;
        // API: get occupying element at actor position grid cell
        Element tile = grid.getTile(i, i2);
        if (tile == null) {
            int i3 = elementActor.position.x;
            int i4 = elementActor.position.y;
            // Only the start cell is passed; findPath decides where the path ends.
            ArrayList<EleState> getMoveAlongPath = grid2.findPath(i3, i4);
            if (getMoveAlongPath != null && getMoveAlongPath.size() > 0) {
                // The chain continues from FinishMoveRunnable, so this branch returns without
                // proceeding.
                moveAlongPath(getMoveAlongPath, new FinishMoveRunnable(this, chain, params));
                return;
            // no path: scroll the board back if there are too few free tiles, then continue
            } else if (board.elementGrid.getLowestY() < BoardState.footerY) {
                Interpolation.Pow pow2 = Interpolation.pow2;
                ContinueChainTask onEnd = new ContinueChainTask(chain, params);
                grid2.moving = true;
                // A 0.2 s scroll to offset 0. onEnd is handed to the scroll's callback instead of
                // being run here.
                board.scrollBoard(0.0f, 0.2f, pow2, new com.android.billingclient.api.LevelPlayRunnable(8, this, onEnd, false));
                return;
            }
            // Reached when there is no path and the lowest y is not less than footerY.
            chain.proceed(params);
        } else {
            // cell is occupied: move to the free neighbor with the lowest y
            GridPoint2 gridPoint2 = new GridPoint2(elementActor.position.x, elementActor.position.y);
            ArrayList<GridPoint2> findFreeNeighbors = board.elementGrid.getNeighborCells(gridPoint2);
            GridPoint2 freeGridPoint = null;
            Iterator iterator = findFreeNeighbors.iterator();
            while (iterator.hasNext()) {
                GridPoint2 gridPoint3 = (GridPoint2) iterator.next();
                if (grid.getTile(gridPoint3.x, gridPoint3.y) == null) {
                    // On a tie in y the first free neighbour found is kept, because only a
                    // strictly smaller y replaces it.
                    if (freeGridPoint == null) {
                        freeGridPoint = gridPoint3;
                    } else if (gridPoint3.y < freeGridPoint.y) {
                        freeGridPoint = gridPoint3;
                    }
                }
            }
            if (freeGridPoint != null) {
                TryMoveOrContinue tryMoveOrContinue = new TryMoveOrContinue(this, freeGridPoint, chain, params);
                Vector2 cell = board.cellToLocal(freeGridPoint.x, freeGridPoint.y);
                // The sequence runs in order: a 0.15 s slide, NotchPostAction with the free cell,
                // then TryMoveOrContinue pathfinding from that cell.
                MoveToAction moveTo = Actions.moveTo(cell.x, cell.y, 0.15f);
                SequenceAction sequence = new SequenceAction();
                sequence.addAction(moveTo);
                sequence.addAction(Actions.run(new NotchPostAction(6, this, freeGridPoint)));
                sequence.addAction(Actions.run(tryMoveOrContinue));
                this.elementActor.addAction(sequence);
            } else {
                // With no free neighbour the actor stays where it is and the chain continues.
                chain.proceed(params);
            }
        }
    }

    public PathMoveStep(GameBoardView board) {
        super(board);
    }
}
