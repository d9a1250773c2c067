package effect;

import java.util.List;

import app.board.GameBoardView;
import app.context.BoardState;
import app.context.Element;
import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.enums.MagicType;

/**
 * What a special element does when it goes off: its magic type and the cells it reaches from the
 * element's cell. Element.setElementAction fills in the element and its board.
 */
public abstract class MagicEffect {
    public Element element;
    public GameBoardView board;
    public BoardState boardState;

    public abstract MagicType magicType();

    /** The cells reached; null for a magic that reaches none. */
    public abstract List<GridPoint2> affectedCells();
}
