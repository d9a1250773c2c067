/*
 * Base for the board skills in this package: it keeps the board view and that view's levelState,
 * and its default execute just passes the map to the next chain step.
 */
package app.message;

import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.BoardState;
import app.flow.FlowStep;

import java.util.Map;

public class BaseSkill extends FlowStep {

    public final GameBoardView board;
    public final BoardState grid;

    public BaseSkill(GameBoardView board) {
        this.board = board;
        grid = board.levelState;
    }

    @Override
    public void execute(ActionChain actionChain, Map m) {
        actionChain.proceed(m);
    }
}
