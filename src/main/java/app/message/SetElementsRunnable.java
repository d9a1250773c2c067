/*
 * Runnable that hands its element list to the owner's grid as movingTiles and refreshes the board,
 * the same hand-off BoosterHorizontalRunnable performs after clearing rows.
 */
package app.message;

import java.util.ArrayList;
import java.util.List;

public final class SetElementsRunnable implements Runnable {
    public final FanExplodeEffect owner;
    public final List elements;

    public SetElementsRunnable(final FanExplodeEffect fanExplodeEffect, final ArrayList list) {
        super();
        this.owner = fanExplodeEffect;
        this.elements = list;
    }

    @Override
    public void run() {
        this.owner.grid.movingTiles = this.elements;
        this.owner.board.boardRefresher.refresh();
    }
}
