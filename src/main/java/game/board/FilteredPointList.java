/*
 * Narrows the inherited spawn-cell search by dropping the cell equal to the level target's point.
 * level must be set before findSpawnCells runs.
 */
package game.board;

import com.badlogic.gdx.math.GridPoint2;

import app.board.GameBoardView;
import app.match3.elimination.BoardSearch;

import java.util.ArrayList;
import java.util.Iterator;

public final class FilteredPointList extends BoardSearch {
    public FindPathView level;

    public FilteredPointList(GameBoardView boardView) {
        super(boardView);
    }

    @Override
    public final ArrayList findSpawnCells() {
        ArrayList points = new ArrayList();
        Iterator iterator = super.findSpawnCells().iterator();

        while(iterator.hasNext()) {
            GridPoint2 point = (GridPoint2)iterator.next();
            // GridPoint2.equals compares coordinates, so every occurrence of the target cell is
            // dropped and the remaining cells keep their order.
            if (!point.equals(this.level.target.point)) {
                points.add(point);
            }
        }

        return points;
    }
}
