/*
 * Spawns one random-colored element on the board for each eligible barrier element and sends a
 * trail effect from that barrier to the new element's cell, playing a "badSmile" animation on the
 * barrier's overlay. Eligible barriers are BarrierElement2 tiles with no effects, shield or pair
 * link, sorted by RankComparator. Target cells come from findSpawnCells, limited to the bottom 11
 * rows. The new element is placed in the grid at once at scale 0, and each barrier-to-element pair
 * is kept in a map that drives the trail animations. The chain resumes after a fixed one-second
 * delay, or at once when nothing spawned.
 */
package app.message;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.fenvabex.match3.core.enums.ElementType;

import actions.CurveMoveAction;
import app.actor.DispatchRunnable;
import app.actor.TrailEffect;
import app.board.GameBoardView;
import app.callback.ActionChain;
import app.element.BarrierElement2;
import app.level.elements.ElementFactory;
import app.context.ActionRunnable;
import app.context.Element;
import app.element2.BubbleMachineElement;
import app.config.GameConfig;
import app.assets.GameSupport;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class BadSmileStep extends BaseSkill {
    @Override
    public void execute(final ActionChain chain, final Map map) {
        final GameBoardView board = this.board;
        final ArrayList<Element> inBoundsElements = board.elementGrid.getInBoundsElements();
        final ArrayList<BarrierElement2> list = new ArrayList<>();
        for (final Element element : inBoundsElements) {
            // Barriers with any effect, shield, pair link or overlay effect attached are skipped,
            // so only bare barriers spawn elements.
            if (element instanceof BarrierElement2 && element.comboEffect == null && element.platformEffect == null && element.skeletonEffect == null && !element.hasShieldEffect() && element.pairLink == null && element.overlayEffect == null) {
                list.add((BarrierElement2)element);
            }
        }
        Collections.sort(list, new RankComparator());
        if(list.size()>0){
            // Spawn window: rows above maxRow - 11 up to maxRow. With maxRow 15, max is 4 and rows
            // 5..15 qualify; with maxRow 8, max clamps to 0 and rows 1..8 qualify, since row 0
            // fails the strict y > max test.
            int maxRow = board.elementGrid.getMaxRow();
            int max = maxRow - 11;
            if(max<0){
                max = 0;
            }
            final Map map2 = new HashMap();
            for(final BarrierElement2 element2 : list){
                // Re-queried on each pass, after earlier passes have already placed their tiles
                // with setTile.
                final ArrayList<GridPoint2> findSpawnCells = board.elementGrid.findSpawnCells();
                final ArrayList<GridPoint2> list2 = new ArrayList<>();
                if(findSpawnCells.size()>0){
                    for(final GridPoint2 gridPoint2 : findSpawnCells){
                        if(gridPoint2.y > max && gridPoint2.y <= maxRow){
                            list2.add(gridPoint2);
                        }
                    }
                }
                GridPoint2 gridPoint3 = null;
                if(list2.size()>0){
                    // Picks uniformly from the filtered cells; a barrier with no cell in the
                    // window gets no map entry.
                    gridPoint3 = list2.get(MathUtils.random(0, list2.size() - 1));
                }
                if(gridPoint3!=null){
                    // Color is drawn with the level's element chance table and passed to
                    // createElement as the "elements" code.
                    final ElementType pickRandomElementType = ElementFactory.pickRandomElementType(this.grid.levelData.getElementChance());
                    final HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("elements", pickRandomElementType.code);
                    final Element element3 = ElementFactory.createElement(gridPoint3.x, gridPoint3.y, hashMap, board);
                    board.boardView.addGem(element3);
                    element3.drop();
                    this.grid.setTile(element3.posX, element3.posY, element3);
                    UiHelper.centerOrigin(element3);
                    // Starts invisible at scale 0, with its origin centered by the line above.
                    element3.setScale(0.0f);
                    // The map pairs each barrier with its spawned element and drives the trail
                    // loop below.
                    map2.put(element2, element3);
                }
            }
            if(map2.size()>0){
                final Iterator<BarrierElement2> iterator4 = map2.keySet().iterator();
                while (iterator4.hasNext()) {
                    final BarrierElement2 barrierElement22= iterator4.next();
                    final Element element4 = (Element)map2.get(barrierElement22);
                    final Vector2 cellCenterToStage = board.cellCenterToStage(barrierElement22.posX, barrierElement22.posY);
                    final Vector2 cellCenterToStage2 = board.cellCenterToStage(element4.posX, element4.posY);
                    // Assumes every eligible barrier carries a BubbleMachineElement as its overlay
                    // renderer; the cast throws otherwise.
                    final BubbleMachineElement bubbleMachineElement = (BubbleMachineElement)barrierElement22.overlayRenderer;
                    bubbleMachineElement.playAnimation("badSmile", false);
                    bubbleMachineElement.setAnimation("idle");
                    final TrailEffect trailEffect = new TrailEffect();
                    // Align value 1 centers the trail on the barrier's cell center.
                    trailEffect.setPosition(cellCenterToStage.x, cellCenterToStage.y, 1);
                    board.getStage().addActor(trailEffect);
                    // The trail is placed by its center but moves by its bottom-left corner, so
                    // the target is shifted by half its size to land centered on the new cell.
                    cellCenterToStage2.sub(trailEffect.getWidth() / 2.0f, trailEffect.getHeight() / 2.0f);
                    // Value grows with distance and is clamped to 0.4..1.0: 300 units gives 0.5,
                    // 100 gives 0.4, 900 gives 1.0; it is passed to obtainPositionAction with the
                    // target.
                    final float clamp = MathUtils.clamp(GameConfig.distance(cellCenterToStage.x, cellCenterToStage.y, cellCenterToStage2.x, cellCenterToStage2.y) / 600.0f, 0.4f, 1.0f);
                    final ActionRunnable actionRunnable = new ActionRunnable(this, trailEffect, element4, 2);
                    trailEffect.points.clear();
                    trailEffect.active = true;
                    float n;
                    // The first hop leans 10..50 units toward the target's side and rises 100..300
                    // units over 0.2 s, before the curved move.
                    if (cellCenterToStage2.x > trailEffect.getX()) {
                        n = MathUtils.random(10, 50);
                    } else {
                        n = -MathUtils.random(10, 50);
                    }
                    float n2 = MathUtils.random(100, 300);
                    final CurveMoveAction obtainPositionAction = GameSupport.obtainPositionAction(cellCenterToStage2.x, cellCenterToStage2.y, 150.0f, clamp);
                    final RunnableAction run = Actions.run(new DispatchRunnable(0, trailEffect, actionRunnable));
                    // Actions.sequence returns a SequenceAction, so the hop, the curved move and
                    // the DispatchRunnable run one after another.
                    final ParallelAction sequence = Actions.sequence();
                    sequence.addAction(Actions.moveBy(n, n2, 0.2f));
                    sequence.addAction(obtainPositionAction);
                    sequence.addAction(run);
                    trailEffect.addAction(sequence);
                }
                // The chain resumes after one second whatever the trails are doing, and only once
                // for all pairs.
                board.addAction(Actions.delay(1.0f, Actions.run(new ResumeRunnable2(this, chain, map))));
            } else {
                // Reached when barriers exist but none found a spawn cell; targetScore takes this
                // step's order before the chain continues.
                this.grid.targetScore = order;
                chain.proceed(map);
            }
        }else{
            chain.proceed(map);
        }
    }
    public BadSmileStep(final GameBoardView board) {
        super(board);
    }
}
