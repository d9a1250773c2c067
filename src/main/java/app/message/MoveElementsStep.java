/*
 * Board step that places each element in the clear queue onto an empty spawn cell. For every
 * queued element it scans the spawn cells again and keeps those in rows 1 up to a limit. For
 * color, multi-color and clone elements it prefers cells next to an element of the same type.
 * Placed elements are written into the board state and moved with a timed action whose duration
 * grows with distance. Unplaced elements go to pendingAnimations. The chain resumes after a one
 * second delay, or at once if nothing was placed.
 */
package app.message;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import app.assets.GameSupport;
import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.BoardState;
import app.context.Element;
import app.element.CloneElement;
import app.element.ColorElement;
import app.element.MultiColorElement;
import app.room.ui.ActorDropRunnable;
import app.config.GameConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MoveElementsStep extends BaseSkill {
    @Override
    public final void execute(ActionChain callback, Map params) {
        BoardState gridModel = this.grid;
        GameBoardView boardView = this.board;
        BoardState boardState = this.grid;
        List queue = this.grid.clearQueue;
        if (queue != null && queue.size() > 0) {
            ArrayList elements = this.board.elementGrid.getInBoundsElements();
            // Row limit is 11 plus the lowest posY among in-bounds elements: a lowest row of 2
            // gives 13. With no in-bounds elements the limit stays 11.
            int minY = 11;
            if (elements.size() != 0) {
                int _elementsMapY = Integer.MAX_VALUE;

                Element _e;
                for (Iterator iterator = elements.iterator(); iterator.hasNext(); ) {
                    _e = (Element) iterator.next();
                    if (_e.posY < _elementsMapY) {
                        _elementsMapY = _e.posY;
                    }
                }

                minY += _elementsMapY;
            }

            HashMap pointDic = new HashMap();
            Iterator elementIterator = boardState.clearQueue.iterator();

            while (elementIterator.hasNext()) {
                Element _elReleased = (Element) elementIterator.next();
                // Spawn cells are looked up again for each queued element, after the previous
                // element's setTile, so each search sees the grid as updated so far.
                ArrayList emptyPoints = this.board.elementGrid.findSpawnCells();
                Iterator pointIterator = emptyPoints.iterator();
                ArrayList validPoints = new ArrayList();
                ArrayList availablePoints = new ArrayList();
                if (emptyPoints.size() > 0) {
                    while (pointIterator.hasNext()) {
                        GridPoint2 emptyPoint = (GridPoint2) pointIterator.next();
                        // Row 0 is never a candidate; rows from 1 up to minY inclusive are.
                        if (emptyPoint.y > 0 && emptyPoint.y <= minY) {
                            validPoints.add(emptyPoint);
                            ArrayList nbList = this.board.elementGrid.getOccupiedNeighbors(emptyPoint);
                            if (nbList.size() > 0) {
                                Iterator neighborIterator = nbList.iterator();

                                while (neighborIterator.hasNext()) {
                                    Element _nb = (Element) neighborIterator.next();
                                    // One matching neighbour is enough to mark the cell as
                                    // preferred, and the break stops scanning further neighbours.
                                    if (_nb != null && _nb.isSameType(_elReleased)) {
                                        availablePoints.add(emptyPoint);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                GridPoint2 selectedPos;
                // Only color, multi-color and clone elements use the same-type preference; every
                // other kind picks uniformly among the valid cells.
                if ((_elReleased instanceof ColorElement || _elReleased instanceof MultiColorElement || _elReleased instanceof CloneElement) && availablePoints.size() > 0) {
                    int posIndex = MathUtils.random(0, availablePoints.size() - 1);
                    selectedPos = (GridPoint2) availablePoints.get(posIndex);
                } else {
                    selectedPos = null;
                }

                // Falls back to any valid cell when no preferred cell exists. If validPoints is
                // also empty, the element stays in the queue.
                if (selectedPos == null && validPoints.size() > 0) {
                    int posIndex = MathUtils.random(0, validPoints.size() - 1);
                    selectedPos = (GridPoint2) validPoints.get(posIndex);
                }

                // The element's position and its grid cell are updated now, before any movement
                // starts, so the model already shows the final layout.
                if (selectedPos != null) {
                    pointDic.put(_elReleased, selectedPos);
                    _elReleased.posX = selectedPos.x;
                    _elReleased.posY = selectedPos.y;
                    gridModel.setTile(_elReleased.posX, _elReleased.posY, _elReleased);
                }
            }

            if (pointDic.size() > 0) {
                elementIterator = pointDic.keySet().iterator();

                while (elementIterator.hasNext()) {
                    Element el = (Element) elementIterator.next();
                    GridPoint2 targetPoint = (GridPoint2) pointDic.get(el);
                    Vector2 elPoint = boardView.cellToLocal(targetPoint.x, targetPoint.y);
                    Vector2 elStagePoint = boardView.cellToStage(targetPoint.x, targetPoint.y);
                    Vector2 diffPoint = new Vector2(el.getX(), el.getY());
                    // Duration is distance divided by 600 and clamped to 0.4–1.0 s. A distance of
                    // 120 gives 0.2, which is raised to 0.4; a distance of 900 gives 1.5, which is
                    // cut to 1.0.
                    float moveDuration = GameConfig.distance(diffPoint.x, diffPoint.y, elStagePoint.x, elStagePoint.y) / 600.0F;
                    moveDuration = MathUtils.clamp(moveDuration, 0.4F, 1.0F);
                    RunnableAction runnableAction = Actions.run(new ActorDropRunnable(this, el, elPoint, 1));
                    Action timedAction = GameSupport.obtainTimedAction(elStagePoint.x, elStagePoint.y, 0.25F, false, moveDuration, Interpolation.pow2);
                    Action moveElCompleteAction = Actions.sequence(timedAction, runnableAction);
                    el.addAction(moveElCompleteAction);
                    // Removing placed elements leaves only the unplaced ones in clearQueue for the
                    // check below.
                    boardState.clearQueue.remove(el);
                }

                if (boardState.clearQueue.size() > 0) {
                    boardState.pendingAnimations = new ArrayList(boardState.clearQueue);
                    boardState.clearQueue.clear();
                }

                Action callbackAction = Actions.run(new ContinueRunnable2(callback, params));
                // The chain resumes after a fixed one second, not when each move's
                // ActorDropRunnable fires.
                boardView.addAction(Actions.delay(1.0F, callbackAction));
            } else {
                // Nothing could be placed, so the whole queue moves to pendingAnimations and the
                // chain continues immediately.
                boardState.pendingAnimations = new ArrayList(boardState.clearQueue);
                boardState.clearQueue.clear();
                callback.proceed(params);
            }
        } else {
            callback.proceed(params);
        }
    }

    public MoveElementsStep(GameBoardView board, int value) {
        super(board);
        this.order = value;
    }
}
