package app.query;

import java.util.ArrayList;

import app.context.Element;
import com.badlogic.gdx.math.GridPoint2;

/**
 * The board's questions that a mode may answer its own way: which elements hang free and fall,
 * and which empty cells new elements may appear in.
 */
public interface BoardQuery {
    ArrayList<Element> findFallingElements(ArrayList<Element> floatingList);

    ArrayList<GridPoint2> findSpawnCells();
}
