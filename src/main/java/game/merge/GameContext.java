/*
 * Holds the board state and merge board that one merge step works on.
 */
package game.merge;

import i3.MergeBoard;
import app.game.BoardState;

public final class GameContext
{
    public BoardState data;
    public MergeBoard screen;
}
