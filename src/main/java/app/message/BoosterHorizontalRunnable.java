/*
 * Clears the bottom rows of the board once the boss stands more than 8 rows above the lowest row;
 * it runs as the callback BossJumpStep hands to jumpTo, or is run directly when there is no jump
 * target. Every tile in columns 0..10 of those rows, plus whatever collectExplosionTargets adds,
 * is marked and handed to the grid as movingTiles before a board refresh and a horizontal-booster
 * explosion effect. When there is nothing to clear, the ActionChain resumes with the stored
 * params; on the clearing path it is not resumed here.
 */
package app.message;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.Element;
import app.match3.elimination.BoardSearch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class BoosterHorizontalRunnable implements Runnable {
    public final BossJumpStep owner;
    public final ActionChain chain;
    public final Map params;

    public BoosterHorizontalRunnable(final BossJumpStep bossJumpStep, final ActionChain actionChain, final Map map) {
        super();
        this.owner = bossJumpStep;
        this.chain = actionChain;
        this.params = map;
    }

    @Override
    public void run() {
        final GameBoardView board = this.owner.board;
        final int maxRow = board.elementGrid.getMaxRow();
        // Rows between the boss and the lowest row; anything past 8 is cleared. With maxRow 20 and
        // boss y 10, n is 10 and n2 is 2, so rows 18..20 (three rows) are cleared.
        final int n = maxRow - this.owner.boss.position.y;
        int n2;
        if (n > 8) {
            n2 = n - 8;
        } else {
            n2 = 0;
        }
        final Map map = this.params;
        if (n2 > 0) {
            final int minRow = maxRow - n2;
            final ArrayList<Element> elements = new ArrayList<>();
            for (int i = minRow; i <= maxRow; ++i) {
                for (int j = 0; j < 11; ++j) {
                    final Element tile = this.owner.grid.getTile(j, i);
                    if (tile != null) {
                        elements.add(tile);
                    }
                }
            }
            // Copy of the gathered tiles that collectExplosionTargets extends while the original
            // list is iterated, so the iteration is not disturbed by additions.
            final ArrayList<Element> list = new ArrayList<>(elements);
            final Iterator<Element> iterator = elements.iterator();
            while (iterator.hasNext()) {
                board.elementGrid.collectExplosionTargets(list, iterator.next());
            }
            if (list.size() > 0) {
                BoardSearch.markAll(list);
                this.owner.grid.movingTiles = list;
                board.boardRefresher.refresh();
                final Stage stage = board.getStage();
                if (stage != null) {
                    // Only the row's y is used; the effect is centered horizontally on the stage
                    // at the top cleared row.
                    final Vector2 cellCenterToStage = board.cellCenterToStage(0, minRow);
                    androidx.media.OneShotEffects.playExplode("game/eleBoosterHorizontal", stage.getWidth() / 2.0f, cellCenterToStage.y, stage);
                }
            } else {
                this.chain.proceed(map);
            }
        } else {
            this.chain.proceed(map);
        }
    }
}
