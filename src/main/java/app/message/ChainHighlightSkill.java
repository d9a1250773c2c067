/*
 * Handles barrier jars. Each qualifying barrier looks down the staggered grid for the nearest
 * occupied row, the tiles found there and their linked explosion targets are marked exploded, and
 * a white icon flies from the barrier to them. After 0.3 s an ApplyListAndRefresh task gets the
 * marked list. If no barrier finds a target, the step writes its order into grid.targetScore and
 * continues at once. With no qualifying barrier it only continues.
 */
package app.message;

import app.asset.GameAssets;
import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.Element;
import app.element.BarrierElement;
import app.element2.JarElement;
import app.util.UiHelper;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChainHighlightSkill extends BaseSkill {

    public ChainHighlightSkill(GameBoardView board) {
        super(board);
    }

    @Override
    public final void execute(ActionChain actionChain, Map m) {
        GameBoardView board = this.board;
        ArrayList<Element> elements = board.elementGrid.getInBoundsElements();
        ArrayList<Element> targetedMaterials = new ArrayList<>();
        // A barrier qualifies only when it carries none of the five listed effects; any one of
        // them excludes it.
        for (Element element : elements) {
            if (element instanceof BarrierElement
                    && element.platformEffect == null
                    && element.skeletonEffect == null
                    && element.comboEffect == null
                    && !element.hasLinkedEffect()
                    && !element.hasShieldEffect()) {
                targetedMaterials.add(element);
            }
        }

        if (targetedMaterials.size() > 0) {
            HashMap<Element, List<Element>> materialToEle = new HashMap<>();

            for (Element element : targetedMaterials) {
                // list is shared across the rows searched, but it only gains entries in the row
                // that ends the search, so it never mixes rows.
                ArrayList<Element> list = new ArrayList<>(2);
                int x = element.posX;
                int y = element.posY;
                ArrayList<Element> belowEles = null;
                // Rows are searched from y+1 up to getMaxRow inclusive, and the search stops at
                // the first row holding at least one tile, so empty rows in between are passed
                // over.
                int lowestRow = board.elementGrid.getMaxRow();
                for (int testY = y + 1; testY <= lowestRow; testY++) {
                    Element below1 = null;
                    Element below2 = null;
                    // Rows at an even distance use the same column. Rows at an odd distance are
                    // offset, so two cells are checked: shifted left when the barrier's row is
                    // even, right when it is odd. Example: a barrier at (3,4) checks (2,5) and
                    // (3,5), then (3,6), then (2,7) and (3,7); a barrier at (3,5) first checks
                    // (3,6) and (4,6).
                    if ((testY - y) % 2 == 0) {
                        below1 = grid.getTile(x, testY);
                    } else {
                        boolean isTopEven = y % 2 == 0;
                        if (isTopEven) {
                            below1 = grid.getTile(x - 1, testY);
                            below2 = grid.getTile(x, testY);
                        } else {
                            below1 = grid.getTile(x, testY);
                            below2 = grid.getTile(x + 1, testY);
                        }
                    }
                    if (below1 != null) {
                        list.add(below1);
                    }
                    if (below2 != null) {
                        list.add(below2);
                    }
                    if (list.size() > 0) {
                        belowEles = list;
                        break;
                    }
                }
                // A barrier with nothing below it gets no map entry, so it neither highlights
                // tiles nor sends an icon.
                if (belowEles != null && belowEles.size() > 0) {
                    materialToEle.put(element, belowEles);
                }
            }

            if (materialToEle.size() > 0) {
                ArrayList<Element> highlightedElements = new ArrayList<>();
                // HashMap iteration order is unspecified, so the order of highlightedElements
                // follows hashing, not board position.
                for (Element keyItem : materialToEle.keySet()) {
                    List<Element> highlightList = materialToEle.get(keyItem);
                    for (Element element : highlightList) {
                        if (!highlightedElements.contains(element)) {
                            highlightedElements.add(element);
                            // Tiles with an elementAction pull in their explosion targets too; the
                            // contains checks keep each tile once even when two barriers share a
                            // target.
                            if (element.elementAction != null) {
                                ArrayList<Element> linked = new ArrayList<>();
                                board.elementGrid.collectExplosionTargets(linked, element);
                                for (Element e : linked) {
                                    if (!highlightedElements.contains(e)) {
                                        highlightedElements.add(e);
                                    }
                                }
                            }
                        }
                    }

                    Vector2 targetPoint = null;
                    // With one target the icon flies to that cell's center. Two targets occur only
                    // on an odd-distance row, where the first is the left cell, so moving its
                    // center 32.5 units right aims toward the second.
                    if (highlightList.size() == 1) {
                        Element e = highlightList.get(0);
                        targetPoint = board.cellCenterToStage(e.posX, e.posY);
                    } else if (highlightList.size() == 2) {
                        Element e1 = highlightList.get(0);
                        Vector2 tempPoint = board.cellCenterToStage(e1.posX, e1.posY);
                        targetPoint = tempPoint;
                        targetPoint.add(32.5f, 0);
                    }

                    if (targetPoint != null) {
                        Vector2 finalResult = targetPoint;
                        Vector2 prePoint = board.cellCenterToStage(keyItem.posX, keyItem.posY);

                        // 图标
                        GameAssets assets = GameAssets.getInstance();
                        // The 60x60 icon starts at half scale on the barrier's center, then over
                        // 0.3 s with pow2In easing grows to full size while it moves to the
                        // target, and removes itself.
                        Actor mayaGem = assets.stringCache.createImage("element/eleWhite");
                        mayaGem.setSize(60f, 60f);
                        UiHelper.centerOrigin(mayaGem);
                        mayaGem.setScale(0.5f);
                        mayaGem.setPosition(prePoint.x, prePoint.y, Align.center);

                        float duration = 0.3f;
                        Interpolation.PowIn outView1 = Interpolation.pow2In;
                        Action scaleAction = Actions.scaleTo(1f, 1f, duration, outView1);
                        Action moveAction = Actions.moveToAligned(finalResult.x, finalResult.y, Align.center, duration, outView1);
                        Action parallel = Actions.parallel(scaleAction, moveAction);
                        Action removeAction = Actions.removeActor();
                        Action sequence = Actions.sequence(parallel, removeAction);
                        mayaGem.addAction(sequence);
                        board.getStage().addActor(mayaGem);
                    }
                }

                // Tiles are flagged exploded at once, while ApplyListAndRefresh waits the same 0.3
                // s as the icon flight.
                for (Element highlightedElement : highlightedElements) {
                    highlightedElement.exploded = true;
                }

                Action refreshAction = Actions.run(new ApplyListAndRefresh(this, highlightedElements));
                board.addAction(Actions.delay(0.3f, refreshAction));
            } else {
                // When no barrier found a target, the inherited order is written to
                // grid.targetScore and the chain goes on at once; in the other branch this method
                // does not call proceed itself.
                grid.targetScore = this.order;
                actionChain.proceed(m);
            }

            // This runs for every qualifying barrier, including those that found no target, and
            // needs each overlayRenderer to be a JarElement.
            for (Element material : targetedMaterials) {
                BarrierElement material1 = (BarrierElement) material;
                JarElement element2 = (JarElement) material1.overlayRenderer;
                element2.playAnimation("create", false);
                element2.setAnimation("idle");
            }
        } else {
            actionChain.proceed(m);
        }
    }
}
