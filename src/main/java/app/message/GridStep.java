/*
 * As a chain step, gives a CoveringEffect to the qualifying neighbours of each element in the
 * board state's clearedTiles. It then empties that list and calls proceed so the next step runs.
 */
package app.message;

import java.util.ArrayList;
import java.util.Map;

import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.BoardState;
import app.context.CoveringEffect;
import app.context.Element;
import app.element.ColorElement;
import app.flow.FlowStep;
import app.match3.elimination.BoardSearch;
import com.badlogic.gdx.math.GridPoint2;

/**
 * Beehives that went off this turn (they list themselves in clearedTiles) cover the plain colour
 * bubbles around them with honey; then the chain goes on.
 */
public final class GridStep extends FlowStep {
    public final GameBoardView board;
    /**
     * Must be set before execute runs; the board state is read through it.
     */
    public BoardSearch grid;

    public GridStep(GameBoardView board) {
        this.board = board;
    }

    @Override
    public final void execute(ActionChain chain, Map map) {
        BoardState state = grid.board2;
        ArrayList<Element> hives = state.clearedTiles;
        for (Element hive : hives) {
            for (GridPoint2 cell : grid.getNeighborCells(new GridPoint2(hive.posX, hive.posY))) {
                Element element = state.getTile(cell.x, cell.y);
                // A null cell fails instanceof. A bubble already covered by an earlier hive this
                // turn has comboEffect set, so a second adjacent hive skips it.
                if (element instanceof ColorElement && element.comboEffect == null && element.pairLink == null
                        && element.overlayEffect == null) {
                    CoveringEffect honey = new CoveringEffect();
                    honey.board = element;
                    honey.actor = board;
                    element.comboEffect = honey;
                }
            }
        }
        // Emptied after use, so each hive covers its neighbours once and the next turn starts from
        // an empty list.
        hives.clear();
        chain.proceed(map);
    }
}
