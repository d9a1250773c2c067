/*
 * Makes each bubble producer on the board push a new random element into the cell beside it, to
 * the left for bubbleProducerL and to the right otherwise. Producers without effects, shield or
 * pair link are sorted by ElementComparator kind 1 and handled one by one. For each, the tiles
 * between the producer and the first empty cell in that row shift one cell away, both in the grid
 * and on screen, and spawnBubble fills the freed neighbor. A row with no empty cell, or with a
 * linked tile in the way, leaves that producer idle. The chain resumes after 0.2 s through
 * ContinueLastRowRunnable.
 */
package app.message;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.core.enums.ElementType;

import app.board.GameBoardView;
import app.callback.ActionChain;
import app.element.SecondBarrierElement;
import app.level.elements.ElementFactory;
import app.context.BoardState;
import app.context.Element;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BubbleProducerStep extends BaseSkill {

    /**
     * Creates a random element in the cell beside the producer, sets it into the grid, and fades
     * and scales it in after 0.2 s while a produce animation plays on that cell.
     */
    public void spawnBubble(final SecondBarrierElement producer) {
        // Neighbor column: posX - 1 for a left producer, posX + 1 otherwise; the caller has
        // already freed this cell.
        final int n = (producer.elementType == ElementType.bubbleProducerL) ? (producer.posX - 1) : (producer.posX + 1);
        final BoardState grid = this.grid;
        final ElementType pickRandomElementType = ElementFactory.pickRandomElementType(grid.levelData.getElementChance());
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("elements", pickRandomElementType.code);
        final Element element = ElementFactory.createElement(n, producer.posY, hashMap, this.board);
        this.board.boardView.addGem(element);
        element.drop();
        // Overwrites the neighbor cell, which after a push still holds the tile that moved out of
        // it.
        grid.setTile(element.posX, element.posY, element);
        UiHelper.centerOrigin(element);
        element.setScale(0.0f);
        element.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.delay(0.2f), Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.alpha(1.0f, 0.1f))));
        final Vector2 cellToStage = this.board.cellToStage(n, producer.posY);
        final float x = cellToStage.x;
        final float y = cellToStage.y;
        // The effect sits 32.5 units right and up from the cell corner, with "produceL" or
        // "produceR" picked by producer direction.
        androidx.media.OneShotEffects.playSpine("game/eleBubbleProducer", 1.0f, null, (producer.elementType == ElementType.bubbleProducerL) ? "produceL" : "produceR", x + 32.5f, y + 32.5f, this.board.getStage());
    }

    @Override
    public void execute(final ActionChain chain, final Map map) {
        final GameBoardView board = this.board;
        //get current exists elements
        final ArrayList<Element> inBoundsElements = board.elementGrid.getInBoundsElements();
        final ArrayList<SecondBarrierElement> list = new ArrayList<>();
        for (final Element element : inBoundsElements) {
            if (element instanceof SecondBarrierElement && element.platformEffect == null && element.skeletonEffect == null && !element.hasShieldEffect() && element.pairLink == null) {
                list.add((SecondBarrierElement) element);
            }
        }
        // Kind 1 orders producers by posY from highest to lowest.
        Collections.sort(list, new ElementComparator(1));
        if (list.size() > 0) {
            for (final SecondBarrierElement secondBarrierElement : list) {
                // A missing key means the producer sits at the row edge, a null value means the
                // push is blocked, and an empty list means the neighbor cell is already free; only
                // a non-null value leads to a spawn.
                final HashMap<String, List<Element>> hashMap = new HashMap<>();
                int i = secondBarrierElement.posX;
                final int j = secondBarrierElement.posY;
                if(secondBarrierElement.elementType == ElementType.bubbleProducerL) {
                    if (i > 0) {
                        i--;
                        if (grid.getTile(i, j) != null) {
                            // first empty cell to the left; a linked tile or the row edge blocks the push
                            int l = i;
                            while (true) {
                                if (l >= 0) {
                                    final Element tile = grid.getTile(l, j);
                                    if (tile == null) {
                                        break;
                                    }
                                    if (tile.pairLink == null) {
                                        --l;
                                        continue;
                                    }
                                }
                                l = -1;
                                break;
                            }
                            if(l == -1){
                                hashMap.put("left", null);
                            }else{
                                final ArrayList<Element> movingTiles = new ArrayList<>();
                                // Collects tiles from the neighbor down to just past the empty
                                // cell. Producer at x 6 with tiles at 5 and 4 and cell 3 empty
                                // gives l = 3 and list [5, 4].
                                for(int n5 = i; n5 > l; --n5){
                                    movingTiles.add(grid.getTile(n5, j));
                                }
                                hashMap.put("left", movingTiles);
                            }
                        }else{
                            hashMap.put("left", new ArrayList<>());
                        }
                    }
                }
                else {
                    // odd rows hold one cell less
                    final int posXMax = (j % 2 == 0) ? 11 : 10;
                    if (i < posXMax - 1) {
                        i++;
                        if (grid.getTile(i, j) != null) {
                            // first empty cell to the right; a linked tile or the row edge blocks the push
                            int l = i;
                            while (true) {
                                if (l < posXMax) {
                                    final Element tile2 = grid.getTile(l, j);
                                    if (tile2 == null) {
                                        break;
                                    }
                                    if (tile2.pairLink == null) {
                                        ++l;
                                        continue;
                                    }
                                }
                                l = -1;
                                break;
                            }
                            if(l == -1){
                                hashMap.put("right", null);
                            }else{
                                final ArrayList<Element> movingTiles2 = new ArrayList<>();
                                // Collects tiles from the neighbor up to just before the empty
                                // cell found by the scan.
                                for(int n4 = i; n4 < l; ++n4){
                                    movingTiles2.add(grid.getTile(n4, j));
                                }
                                hashMap.put("right", movingTiles2);
                            }
                        }else{
                            hashMap.put("right", new ArrayList<>());
                        }
                    }
                }

                if(secondBarrierElement.elementType == ElementType.bubbleProducerL){
                    final List<Element> list2 = hashMap.get("left");
                    if(list2!=null){
                        for (final Element element3 : list2) {
                            // Each tile moves one column over and takes its new cell; all
                            // references were gathered first, so overwriting a cell loses nothing,
                            // and the freed neighbor is then filled by spawnBubble.
                            grid.setTile(--element3.posX, element3.posY, element3);
                            element3.addAction(Actions.moveBy(-65.0f, 0.0f, 0.3f));
                            element3.nudgeBody(-65.0f, 0.0f);
                        }
                        spawnBubble(secondBarrierElement);
                    }
                }else{
                    final List<Element> list3 = hashMap.get("right");
                    if(list3!=null){
                        for(final Element element4 : list3){
                            grid.setTile(++element4.posX, element4.posY, element4);
                            // The on-screen slide of 65 units matches the one-column grid move
                            // above.
                            element4.nudgeBody(65.0f, 0.0f);
                            element4.addAction(Actions.moveBy(65.0f, 0.0f, 0.3f));
                        }
                        spawnBubble(secondBarrierElement);
                    }
                }
            }
            // Runs after the loop even when no producer could push, so the chain always continues
            // when producers exist.
            board.addAction(Actions.delay(0.2f, Actions.run(new ContinueLastRowRunnable(this, chain, map))));
        }else{
            chain.proceed(map);
        }
    }
    public BubbleProducerStep(final GameBoardView board) {
        super(board);
    }
}
