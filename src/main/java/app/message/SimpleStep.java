package app.message;

import java.util.Map;

import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.Element;

/**
 * Lists the masked elements on view in the grid's effects, which the shooter's aim opens and
 * closes; then the chain goes on.
 */
public final class SimpleStep extends BaseSkill {
    public SimpleStep(GameBoardView board) {
        super(board);
    }

    @Override
    public final void execute(ActionChain chain, Map map) {
        grid.effects.clear();
        for (Element element : board.elementGrid.getInBoundsElements()) {
            if (element.freezeEffect != null) {
                grid.effects.add(element);
            }
        }
        chain.proceed(map);
    }
}
