package app.callback;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.frame.VGame;

import app.context.BoardContext;
import app.context.BoardState;

/**
 * Links a level's dialogs back to its board: the pause and failure dialogs leave through it, and
 * the out-of-bubbles offers add their bubbles through changeState. The failure dialog also keeps
 * its buttons and level label on one.
 */
public final class GameMediator {
    public BoardContext context;
    public BoardState boardState;
    public VGame game;
    public Actor retryButton;
    public Actor passButton;
    public Actor levelLabel;

    /** Adds the given number of bubbles to the shooter. */
    public void changeState(int bubbles) {
        context.screen.refillWithBubbles(bubbles);
    }
}
