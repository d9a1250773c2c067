/*
 * Scene2d group that holds the board's gem actors for a GameBoardView and works out which cells
 * form linked groups. fillBoard asks ElementFactory for an element for each cell, records it in
 * gems by grid point and passes it to addGem, which subclasses override to choose the layer.
 * findConnectedGroups starts from each tile whose pairLink is keyed, grows a cluster with
 * collectConnected over six neighbour directions, and maps the cluster's unionIndex to its cell
 * positions. Board size and dimensions come from the view's levelState.
 */
package app.match3.board;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.fenvabex.match3.core.enums.Direction;

import app.board.GameBoardView;
import app.context.BoardState;
import app.context.Element;
import app.level.elements.ElementFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GemBoard extends Group {
    public final GameBoardView game;
    public final BoardState board;
    /**
     * Filled by fillBoard and null until then; maps each grid cell to its element, only for cells
     * where the factory returned one.
     */
    public HashMap gems;

    public GemBoard(GameBoardView gameScreen) {
        game = gameScreen;
        board = gameScreen.levelState;
        // Rows overlap: the first row is 65 tall and each further row adds 56.3, so 9 rows give 65
        // + 56.3 * 8 = 515.4. The width is 65 per column.
        setSize(board.widthCells * 65, 65 + 56.3f * (board.heightCells - 1));
        // Touch is disabled for the group and its children. setTransform(false) skips the
        // transform matrix when drawing, so this group's scale and rotation are not applied to its
        // children.
        setTouchable(Touchable.disabled);
        setTransform(false);
    }

    public void addGem(Element gem) {
        addActor(gem);
    }

    // Recursively adds all linked neighbours of the element to the list
    public static void collectConnected(ArrayList connected, Element element) {
        Element leftTop = element.getNeighbor(Direction.leftTop);
        Element rightTop = element.getNeighbor(Direction.rightTop);
        Element left = element.getNeighbor(Direction.left);
        Element right = element.getNeighbor(Direction.right);
        Element leftBottom = element.getNeighbor(Direction.leftBottom);
        Element rightBottom = element.getNeighbor(Direction.rightBottom);
        // A neighbour counts when it has any pairLink, keyed or not, and is not yet in the list.
        // The contains check stops revisits, so the recursion ends even on loops, though its
        // linear scan makes the cost grow with the square of the cluster size. The start element
        // is not added here, so callers add it first.
        if (leftTop != null && leftTop.pairLink != null && !connected.contains(leftTop)) {
            connected.add(leftTop);
            collectConnected(connected, leftTop);
        }

        if (rightTop != null && rightTop.pairLink != null && !connected.contains(rightTop)) {
            connected.add(rightTop);
            collectConnected(connected, rightTop);
        }

        if (left != null && left.pairLink != null && !connected.contains(left)) {
            connected.add(left);
            collectConnected(connected, left);
        }

        if (right != null && right.pairLink != null && !connected.contains(right)) {
            connected.add(right);
            collectConnected(connected, right);
        }

        if (leftBottom != null && leftBottom.pairLink != null && !connected.contains(leftBottom)) {
            connected.add(leftBottom);
            collectConnected(connected, leftBottom);
        }

        if (rightBottom != null && rightBottom.pairLink != null && !connected.contains(rightBottom)) {
            connected.add(rightBottom);

            try {
                collectConnected(connected, rightBottom);
            } catch (Throwable e) {
                throw e;
            }
        }

    }

    public final HashMap findConnectedGroups() {
        HashMap groups = new HashMap();
        ArrayList clusters = new ArrayList();

        for (int row = 0; row < board.heightCells; ++row) {
            for (int column = 0; column < board.widthCells; ++column) {
                Element tile = board.getTile(column, row);
                // Every keyed tile seeds its own cluster, so a cluster holding two keyed tiles is
                // built once from each of them.
                if (tile != null && tile.pairLink != null && tile.pairLink.keyed) {
                    ArrayList cluster = new ArrayList();
                    cluster.add(tile);
                    collectConnected(cluster, tile);
                    clusters.add(cluster);
                }
            }
        }

        for (Object o : clusters) {
            ArrayList cluster = (ArrayList) o;
            int unionIndex = 0;
            Iterator iterator = cluster.iterator();

            // The first element is the seed tile, which is keyed, so the search stops on it and
            // unionIndex is the seed's.
            while (iterator.hasNext()) {
                Element element = (Element) iterator.next();
                if (element.pairLink != null && element.pairLink.keyed) {
                    unionIndex = element.pairLink.unionIndex;
                    break;
                }
            }

            ArrayList points = new ArrayList();
            iterator = cluster.iterator();

            while (iterator.hasNext()) {
                Element element = (Element) iterator.next();
                points.add(new GridPoint2(element.posX, element.posY));
            }

            // Clusters with equal unionIndex share a key, so the later one in row-by-row scan
            // order replaces the earlier; the key is boxed to Integer.
            groups.put(unionIndex, points);
        }

        return groups;
    }

    public final void fillBoard() {
        // Replaces the map on every call; cells where createElement returns null are left out and
        // get no actor.
        gems = new HashMap();

        for (int row = 0; row < board.heightCells; ++row) {
            for (int column = 0; column < board.widthCells; ++column) {
                GridPoint2 cell = new GridPoint2(column, row);
                Element element = ElementFactory.createElement(cell.x, cell.y, board.levelData.getContext(cell.x, cell.y), game);
                if (element != null) {
                    gems.put(cell, element);
                    addGem(element);
                }
            }
        }

    }
}
