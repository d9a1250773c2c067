/*
 * Board step that clears the area around every combo tile. For each combo tile it gathers the
 * neighbour cells of its neighbours plus the tile itself. It keeps the origin and any point that
 * holds an element, and merges them into one list without duplicates. It plays the tint sound and
 * a broom Spine effect at each combo tile. After 0.4 s, ElementReplacer resolves those points,
 * clears comboTiles and proceeds. With no combo tiles the chain continues at once.
 */
package app.message;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.Element;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class TintExplodeStep extends BaseSkill {
    @Override
    public final void execute(ActionChain callback, Map params) {
        ArrayList comboTiles = this.grid.comboTiles;
        if (comboTiles != null && comboTiles.size() > 0) {
            // targetScore takes this step's order only when there are combo tiles to explode.
            this.grid.targetScore = this.order;
            ArrayList sourceElements = this.grid.comboTiles;
            ArrayList allPoints = new ArrayList();
            Iterator sourceIterator = sourceElements.iterator();

            while(sourceIterator.hasNext()) {
                Element sEle = (Element)sourceIterator.next();
                GridPoint2 origin = new GridPoint2(sEle.posX, sEle.posY);
                ArrayList targetPoints = new ArrayList();
                ArrayList pointGroups = this.board.elementGrid.getNeighborCells(origin);
                Iterator pointIterator;
                GridPoint2 point;
                ArrayList pointGroup;
                if (pointGroups.size() > 0) {
                    pointIterator = pointGroups.iterator();

                    while(pointIterator.hasNext()) {
                        point = (GridPoint2)pointIterator.next();
                        // Only cells from this second lookup are collected, so a first-ring cell
                        // enters the list only as a neighbour of another ring cell.
                        pointGroup = this.board.elementGrid.getNeighborCells(point);
                        if (pointGroup.size() > 0) {
                            Iterator otherIterator = pointGroup.iterator();

                            while(otherIterator.hasNext()) {
                                GridPoint2 otherPoint = (GridPoint2)otherIterator.next();
                                // contains uses GridPoint2 equality by coordinates, so a cell
                                // reached from two directions is added once.
                                if (otherPoint != null && !targetPoints.contains(otherPoint)) {
                                    targetPoints.add(otherPoint);
                                }
                            }
                        }
                    }
                }

                // The origin is added explicitly, so the combo tile's own cell is always covered.
                if (!targetPoints.contains(origin)) {
                    targetPoints.add(origin);
                }

                if (targetPoints.size() > 0) {
                    pointIterator = targetPoints.iterator();
                    while (pointIterator.hasNext()) {
                        point = (GridPoint2)pointIterator.next();
                        // allPoints merges the areas of all combo tiles, so a cell shared by two
                        // areas is resolved once.
                        if (!allPoints.contains(point)) {
                            // The origin is kept without a tile check; any other point is kept
                            // only when getTile finds an element there.
                            if (point.equals(origin)) {
                                allPoints.add(point);
                            } else {
                                Element eleOnPoint = this.grid.getTile(point.x, point.y);
                                if (eleOnPoint != null) {
                                    allPoints.add(point);
                                }
                            }
                        }
                    }
                }
            }

            // play sound & explode animation on each source element
            SoundPlayer.play("game/sound.tint.explode");
            // Effects play at each combo tile's stage position shifted by 32.5 on both axes.
            for (Element tileTarget : (ArrayList<Element>) this.grid.comboTiles) {
                Vector2 stagePos = this.board.cellToStage(tileTarget.posX, tileTarget.posY);
                androidx.media.OneShotEffects.playSpine("game/eleBroom", 1.0F, null, "explode", stagePos.x + 32.5F, stagePos.y + 32.5F, this.board.getStage());
            }

            // ElementReplacer receives the merged points, callback and params, so on this path the
            // step itself never calls proceed.
            Action explodeAction = Actions.delay(0.4F, Actions.run(new ElementReplacer(this, allPoints, callback, params)));
            this.board.addAction(explodeAction);
        } else {
            callback.proceed(params);
        }
    }

    public TintExplodeStep(GameBoardView board) {
        super(board);
    }
}
