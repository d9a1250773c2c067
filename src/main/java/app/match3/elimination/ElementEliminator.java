/*
 * Resolves the activation of one board element. It shakes that element and the elements stacked
 * above it, then decides what the move does and writes the outcome into the shared BoardState for
 * other code to act on. eliminate is the entry point. It either stops early (a lone color element,
 * or a color element touching a ready vortex bomb), or it builds an explode list and an add list
 * through findChainElements or an inline same-type search using BoardSearch. Results land in board
 * fields such as movingTiles, topTile, leftTile, rightTile and comboCount, and every path ends by
 * storing the two elements through setSwapElements.
 */
package app.match3.elimination;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.fenvabex.match3.core.enums.ElementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.asset.GameAssets;
import app.board.GameBoardView;
import app.context.BoardState;
import app.assets.GameSupport;
import app.context.Element;
import app.element.BabyElement;
import app.element.ColorElement;
import app.element.DynamicElement;
import app.element.FrozenElement;
import app.util.SoundPlayer;

public class ElementEliminator {

    public final GameBoardView context;
    /**
     * Same object as context.levelState; every result of eliminate is written here.
     */
    public final BoardState board;

    public ElementEliminator(GameBoardView context) {
        new ArrayList<Element>(3);
        this.context = context;
        board = context.levelState;
    }

    /**
     * Plays a damped wobble of three out-and-back pairs at full, half and quarter offset, so the
     * moves cancel and the element ends where it started. Total time is six times duration: 0.24
     * gives 1.44 seconds, and offsetY 18 moves by 18, 9, then 4.5.
     */
    public static void shake(Element element, float offsetX, float offsetY, float duration) {
        element.addAction(Actions.sequence(Actions.moveBy(offsetX, offsetY, duration),
                Actions.moveBy(-offsetX, -offsetY, duration),
                Actions.moveBy(offsetX / 2, offsetY / 2, duration),
                Actions.moveBy(-offsetX / 2, -offsetY / 2, duration),
                Actions.moveBy(offsetX / 4, offsetY / 4, duration),
                Actions.moveBy(-offsetX / 4, -offsetY / 4, duration)));
    }

    /**
     * Stores the pair in board.selectedTile and board.swapTile; a null swapElement2 stores null.
     */
    public void setSwapElements(Element swapElement1, Element swapElement2) {
        board.selectedTile = swapElement1;
        board.swapTile = swapElement2;
    }

    /**
     * Handles one element being activated, with swapElement as its swap partner or null for a
     * single tap. The outcome is left in board fields rather than returned.
     */
    public final void eliminate(Element element, Element swapElement) {
        // The activated element shakes hardest (18), the row above shakes by 12 and the row two
        // above by 6.
        shake(element, 0, 18, 0.24f);
        BoardSearch search = context.elementGrid;
        Map<Element, float[]> needShakeElements = new HashMap<Element, float[]>();
        int column = element.posX;
        int row = element.posY;
        // Neighbor lookups go through the search's board2 rather than the board field.
        BoardState grid = search.board2;
        // rows are staggered, so the elements above depend on the row parity
        if (row % 2 == 0) {
            // Elements two rows up shake only when at least one tile directly above exists; a gap
            // directly above stops the wave there.
            boolean needShakeNeighbors = false;
            // Even row: the tiles above are at column-1 and column, so (4,2) checks (3,1) and
            // (4,1).
            if (grid.getTile(column - 1, row - 1) != null) {
                needShakeNeighbors = true;
                needShakeElements.put(grid.getTile(column - 1, row - 1), new float[]{-0f, 12, 0.24f});
            }
            if (grid.getTile(column, row - 1) != null) {
                needShakeNeighbors = true;
                needShakeElements.put(grid.getTile(column, row - 1), new float[]{0, 12, 0.24f});
            }
            // Both parities check columns column-1 to column+1 two rows up.
            if (needShakeNeighbors && grid.getTile(column - 1, row - 2) != null) {
                needShakeElements.put(grid.getTile(column - 1, row - 2), new float[]{-0f, 6, 0.24f});
            }
            if (needShakeNeighbors && grid.getTile(column, row - 2) != null) {
                needShakeElements.put(grid.getTile(column, row - 2), new float[]{0, 6, 0.24f});
            }
            if (needShakeNeighbors && grid.getTile(column + 1, row - 2) != null) {
                needShakeElements.put(grid.getTile(column + 1, row - 2), new float[]{0, 6, 0.24f});
            }
        } else if (row % 2 == 1) {
            boolean needShakeNeighbors = false;
            // Odd row: the tiles above are at column and column+1, so (4,3) checks (4,2) and
            // (5,2).
            if (grid.getTile(column, row - 1) != null) {
                needShakeNeighbors = true;
                needShakeElements.put(grid.getTile(column, row - 1), new float[]{-0f, 12, 0.24f});
            }
            if (grid.getTile(column + 1, row - 1) != null) {
                needShakeNeighbors = true;
                needShakeElements.put(grid.getTile(column + 1, row - 1), new float[]{0, 12, 0.24f});
            }
            if (needShakeNeighbors && grid.getTile(column - 1, row - 2) != null) {
                needShakeElements.put(grid.getTile(column - 1, row - 2), new float[]{-0f, 6, 0.24f});
            }
            if (needShakeNeighbors && grid.getTile(column, row - 2) != null) {
                needShakeElements.put(grid.getTile(column, row - 2), new float[]{0, 6, 0.24f});
            }
            if (needShakeNeighbors && grid.getTile(column + 1, row - 2) != null) {
                needShakeElements.put(grid.getTile(column + 1, row - 2), new float[]{0, 6, 0.24f});
            }
        }
        // Each collected element gets its own shake with the stored x, y and duration.
        if (needShakeElements.size() > 0) {
            Element needShakeElement;
            float[] shakeType;
            Set<Element> keys = needShakeElements.keySet();
            for (Object key : keys) {
                needShakeElement = (Element) key;
                shakeType = needShakeElements.get(needShakeElement);
                shake(needShakeElement, shakeType[0], shakeType[1], shakeType[2]);
            }
        }

        // A tapped color element with no neighbors ends the move here. It becomes the only moving
        // tile and comboCount resets to 0, with no explode or add lists built.
        if (swapElement == null && element instanceof ColorElement) {
            if (search.getNeighbors(element).size() == 0) {
                List<Element> sameColorList = new ArrayList<Element>();
                sameColorList.add(element);
                board.elementType = element.elementType;
                board.movingTiles = sameColorList;
                board.comboCount = 0;
                setSwapElements(element, swapElement);
                return;
            }
        }
        // A color element touching a vortex bomb with no combo effect, no platform effect and no
        // black-hole link hands off to it. The first such neighbor in getNeighbors order goes to
        // board.leftTile, and movingTiles and comboCount stay untouched.
        if (element instanceof ColorElement) {
            Element vortexBomb = null;
            List<Element> list = search.getNeighbors(element);
            Iterator<Element> iterator = list.iterator();
            while (iterator.hasNext()) {
                Element temp = iterator.next();
                if (temp.elementType == ElementType.vortexBomb && temp.comboEffect == null && !temp.blackholeLinked && temp.platformEffect == null) {
                    vortexBomb = temp;
                    break;
                }
            }
            if (vortexBomb != null) {
                board.leftTile = vortexBomb;
                setSwapElements(element, swapElement);
                return;
            }
        } else if (element instanceof FrozenElement) {
            // A frozen element is noted in board.rightTile but still goes through the explode
            // search below.
            board.rightTile = element;
        }

        Map<String, List<Element>> ss = new HashMap<String, List<Element>>();
        Map<String, List<Element>> found;
        // Elements with an elementAction seed a chain themselves, tint elements explode directly,
        // and all others use the inline search. Both findChainElements paths return an empty add
        // list.
        if (element.elementAction != null) {
            found = findChainElements(search, element, true);
        } else if (element.elementType == ElementType.tint) {
            found = findChainElements(search, element, false);
        } else {
            found = new HashMap<String, List<Element>>();
            ArrayList<Element> matches = new ArrayList<Element>();
            List<Element> chain = new ArrayList<Element>(6);
            List<Element> affected = new ArrayList<Element>(6);
            List<Element> explode = new ArrayList<Element>();
            List<Element> add = new ArrayList<Element>();
            // Swapping with a vortex explodes just the pair and points the element at the vortex
            // through blackholeTarget, skipping the same-type search.
            if (swapElement != null && swapElement.elementType == ElementType.vortex) {
                explode.add(swapElement);
                explode.add(element);
                element.blackholeTarget = swapElement;
            } else {
                // matches receives the same-type group around the element; its size decides below
                // whether the move counts as a match.
                search.collectSameType(element, element.elementType, matches);
                // Stable neighbors seed the chain; other neighbors go to affected only when they
                // carry a special effect.
                for (Element neighbor : search.getNeighbors(element)) {
                    if (BoardSearch.isStable(neighbor)) {
                        chain.add(neighbor);
                        continue;
                    }
                    if (neighbor.hasSpecialEffect()) {
                        affected.add(neighbor);
                    }
                }
                // collectExplosionTargets grows connected from each chain seed, and the result is
                // merged back without duplicates and sorted.
                if (chain.size() > 0) {
                    ArrayList<Element> connected = new ArrayList<Element>(chain);
                    for (Element chainElement : chain) {
                        search.collectExplosionTargets(connected, chainElement);
                    }
                    BoardSearch.addUnique(chain, connected);
                    BoardSearch.sortElements(chain);
                }
                // Three or more of one type form a match; a group of two falls to the else branch.
                if (matches.size() >= 3) {
                    for (Element matched : matches) {
                        // Only color, baby and dynamic elements get matchDirty, but every matched
                        // element still explodes.
                        if (!(matched instanceof ColorElement) && !(matched instanceof BabyElement) && !(matched instanceof DynamicElement)) {
                            continue;
                        }
                        matched.matchDirty = true;
                    }
                    BoardSearch.addUnique(explode, matches);
                    if (chain.size() > 0) {
                        BoardSearch.addUnique(explode, chain);
                    }
                    // Special-effect elements around the whole group join affected unless already
                    // in matches or affected.
                    for (Element around : search.getNeighborsOfAll(matches)) {
                        if (around != null && around.hasSpecialEffect() && !matches.contains(around) && !affected.contains(around)) {
                            affected.add(around);
                        }
                    }
                } else {
                    // Without a match, only the chain explodes. A lone tap with no chain gives an
                    // empty explode list and an add list holding just the element.
                    if (chain.size() > 0) {
                        BoardSearch.addUnique(explode, chain);
                        BoardSearch.sortElements(explode);
                    }
                    if (!explode.contains(element)) {
                        add.add(element);
                    }
                }
                // Affected elements are appended after any sorting, so they sit at the end of
                // explode.
                if (affected.size() > 0) {
                    BoardSearch.addUnique(explode, affected);
                }
            }
            found.put("needExplodeElements", explode);
            found.put("needAddElements", add);
        }
        List<Element> foundExplode = found.get("needExplodeElements");
        List<Element> foundAdd = found.get("needAddElements");
        // An element found in both lists is kept only as an explosion.
        foundAdd.removeAll(foundExplode);
        ss.put("needExplodeElements", foundExplode);
        ss.put("needAddElements", foundAdd);

        List<Element> needExplodeElements = ss.get("needExplodeElements");
        List<Element> needAddElements = ss.get("needAddElements");
        board.elementType = element.elementType;
        // movingTiles and topTile are assigned only for non-empty lists, so otherwise they keep
        // what the board held before.
        if (needExplodeElements != null && needExplodeElements.size() > 0) {
            board.movingTiles = needExplodeElements;
        }
        if (needAddElements != null && needAddElements.size() > 0) {
            board.topTile = needAddElements.get(0);
        }
        // The no-hit case tests board.topTile, which may come from this call or an earlier one,
        // together with an empty explode list. It plays a sound, shows an animation at the
        // element's center and resets comboCount; any other outcome raises comboCount by one.
        if (board.topTile != null && (needExplodeElements == null || needExplodeElements.size() <= 0)) {
            SoundPlayer.playSound("game/sound.nomatch");
            Actor anim = GameSupport.findActor("animation/animationNoHit");
            anim.setSize(65, 65);
            anim.setPosition(element.getX(Align.center), element.getY(Align.center), Align.center);
            // A centered origin makes the later scale grow around the element's center.
            anim.setOrigin(anim.getWidth() / 2, anim.getHeight() / 2);

            // Starts at 60% opacity, then over 0.4 s grows to 2.5x while fading to zero, then
            // removes itself from the effect layer.
            Action al = Actions.sequence(Actions.alpha(0.6f), Actions.parallel(Actions.scaleTo(2.5f, 2.5f, 0.4f), Actions.alpha(0, 0.4f)), Actions.removeActor());
            anim.addAction(al);
            context.gameContext.effectLayer.addActor(anim);
            board.comboCount = 0;
        } else {
            board.comboCount = board.comboCount + 1;
        }
        setSwapElements(element, swapElement);
    }

    // Collects the chain connected to the element; the element itself either starts the chain or is exploded directly.
    private static Map<String, List<Element>> findChainElements(BoardSearch search, Element element, boolean startFromElement) {
        Map<String, List<Element>> found = new HashMap<String, List<Element>>();
        List<Element> chain = new ArrayList<Element>(6);
        List<Element> affected = new ArrayList<Element>(6);
        List<Element> explode = new ArrayList<Element>();
        List<Element> add = new ArrayList<Element>();
        // As a seed, the element also has its explosion targets collected. Otherwise it explodes
        // without spreading and is placed in explode first, though the later sort may move it.
        if (startFromElement) {
            chain.add(element);
        } else {
            explode.add(element);
        }
        for (Element neighbor : search.getNeighbors(element)) {
            if (BoardSearch.isStable(neighbor)) {
                chain.add(neighbor);
                continue;
            }
            if (neighbor.hasSpecialEffect()) {
                affected.add(neighbor);
            }
        }
        // connected starts as a copy of the seeds and grows with each collectExplosionTargets
        // call; new entries are then merged into chain.
        ArrayList<Element> connected = new ArrayList<Element>(chain);
        for (Element chainElement : chain) {
            search.collectExplosionTargets(connected, chainElement);
        }
        for (Element connectedElement : connected) {
            if (!chain.contains(connectedElement)) {
                chain.add(connectedElement);
            }
        }
        BoardSearch.sortElements(chain);
        BoardSearch.addUnique(explode, chain);
        BoardSearch.sortElements(explode);
        // Affected elements come after the sorted chain in explode.
        if (affected.size() > 0) {
            BoardSearch.addUnique(explode, affected);
        }
        found.put("needExplodeElements", explode);
        // add is always empty here, so the caller never sets topTile from this path.
        found.put("needAddElements", add);
        return found;
    }
}
