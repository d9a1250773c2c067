/*
 * Holds a single board state reference that can be shared and reassigned.
 */
package game.merge;

import app.game.BoardState;

public final class GameRef
{
    public BoardState data;
}
