/*
 * Chain step that recolours cells around each entry in the grid's scoreEffects. It keeps each
 * source cell, plus surrounding cells whose tiles are plain, unprotected colour, baby or
 * multi-colour elements. It then picks one element type and plays an explode effect at every
 * source. After 0.8 s it runs TransformElementsTask on the chosen cells, and it proceeds the chain
 * at 1.0 s. With no score effects it proceeds immediately.
 */
package app.message;

import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.Element;
import app.level.elements.ElementFactory;
import app.util.SoundPlayer;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.core.enums.ElementType;
import app.element.ColorElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

// 把每个来源周围的符合条件的元素和来源本身变成同一种颜色
public final class ElementTintStep extends BaseSkill {

    @Override
    public final void execute(ActionChain chain, Map params) {
        if (grid.scoreEffects != null && grid.scoreEffects.size() > 0) {
            // targetScore takes this step's order before any animation starts.
            grid.targetScore = order;
            ArrayList scoreEffects = grid.scoreEffects;
            ArrayList elementsToChange = new ArrayList();  // 目标位置
            Iterator iterator = scoreEffects.iterator();
            // 收集每个来源的邻格的邻格以及来源本身，作为变色候选位置
            while (iterator.hasNext()) {
                Element source = (Element) iterator.next();
                GridPoint2 sourcePos = new GridPoint2(source.posX, source.posY);
                ArrayList affectedCells = new ArrayList();
                // Cells are gathered as neighbours of each neighbour, so the area reaches two
                // steps from the source. The source cell is added afterwards if it is not already
                // present.
                ArrayList neighbors = board.elementGrid.getNeighborCells(sourcePos);
                if (neighbors.size() > 0) {
                    Iterator neighborIterator = neighbors.iterator();
                    while (neighborIterator.hasNext()) {
                        ArrayList<GridPoint2> around = board.elementGrid.getNeighborCells((GridPoint2) neighborIterator.next());
                        for (GridPoint2 aroundCell : around) {
                            // GridPoint2 compares by coordinates in equals, so contains removes
                            // duplicate positions.
                            if (aroundCell != null && !affectedCells.contains(aroundCell)) affectedCells.add(aroundCell);
                        }
                    }
                }
                if (!affectedCells.contains(sourcePos)) affectedCells.add(sourcePos);
                if (affectedCells.size() > 0) {
                    Iterator iterator2 = affectedCells.iterator();
                    while (iterator2.hasNext()) {
                        GridPoint2 pos = (GridPoint2) iterator2.next();
                        // elementsToChange is shared across all sources, so a cell near two
                        // sources is changed only once.
                        if (!elementsToChange.contains(pos)) {
                            // 中心位置总是变色
                            if (pos.equals(sourcePos)) {
                                elementsToChange.add(pos);
                                continue;
                            }
                            // 周围位置只收取符合条件的普通元素
                            Element sourceTile = grid.getTile(pos.x, pos.y);
                            // A surrounding cell qualifies only if its tile is a colour, baby or
                            // multi-colour element. It must also have no platform effect, special
                            // effect, pair link or black-hole target, and must not be
                            // invulnerable.
                            if (sourceTile != null
                                && (sourceTile instanceof ColorElement
                                    || sourceTile instanceof app.element.BabyElement
                                    || sourceTile instanceof app.element.MultiColorElement)
                                && sourceTile.platformEffect == null
                                && !sourceTile.isInvulnerable()
                                && !sourceTile.hasSpecialEffect()
                                && sourceTile.pairLink == null
                                && sourceTile.blackholeTarget == null) {
                                elementsToChange.add(pos);
                            }
                        }
                    }
                }
            }
            // 选定目标颜色：下一发是普通元素则用它的颜色，否则随机
            Element panelElem = board.gameContext.effectLayer.nextShot;
            // The random fallback draws from the level's element chances.
            ElementType tintType = (panelElem != null && panelElem instanceof ColorElement)
                ? panelElem.elementType
                : ElementFactory.pickRandomElementType(grid.levelData.getElementChance());
            SoundPlayer.play("game/sound.tint.explode");
            for (Element scoreEffect : grid.scoreEffects) {
                Vector2 stagePos = board.cellToStage(scoreEffect.posX, scoreEffect.posY);
                androidx.media.OneShotEffects.playSpine("game/eleTint", 1.0f,
                    tintType.code, "explode", stagePos.x + 32.5f, stagePos.y
                        + 32.5f, board.getStage());
            }
            // Tiles are replaced at 0.8 s and the chain proceeds at 1.0 s, so the transform has
            // already run when the next step starts.
            board.addAction(Actions.delay(0.8f, Actions.run(
                new TransformElementsTask(this, elementsToChange, tintType))));
            ContinueLaterTask finishTask = new ContinueLaterTask(chain, params);
            board.addAction(Actions.delay(1.0f, Actions.run(finishTask)));
        } else {
            // With no score effects, targetScore is left unchanged.
            chain.proceed(params);
        }
    }

    public ElementTintStep(GameBoardView board) {
        super(board);
    }
}
