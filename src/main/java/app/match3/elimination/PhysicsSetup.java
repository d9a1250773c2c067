package app.match3.elimination;

import app.board.GameBoardView;
import app.callback.TaggedCallback;
import app.context.BoardState;

/**
 * Installs the contact listener on the board's Box2D world.
 */
public class PhysicsSetup {

    /** The board whose physics world gets the listener. */
    public final GameBoardView board;

    /** Level runtime state of the board. */
    public final BoardState board2;

    /**
     * Captures board.levelState at construction; a later replacement on the board is not seen
     * here.
     */
    public PhysicsSetup(GameBoardView board) {
        this.board = board;
        this.board2 = board.levelState;
    }

    // ─── Plumbing ──────────────────────────────────────────────────

    /** Register the contact listener with the world. */
    public void installContactListener() {
        GameBoardView board = this.board;
        // A Box2D world holds a single contact listener, so this replaces any set before.
        board.wallWorld.setContactListener(new TaggedCallback(board));
    }
}
