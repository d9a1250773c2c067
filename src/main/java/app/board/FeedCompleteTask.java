/*
 * Runs when a fed shot reaches a partner's progress bar. It credits the partner and spends one
 * effect-layer count. Then it either fires the partner or advances the turn.
 */
package app.board;

import app.context.BoardState;

public final class FeedCompleteTask implements Runnable {
        public final PartnerManager.PartnerActor partner;
        public FeedCompleteTask(PartnerManager.PartnerActor partner) {
            this.partner = partner;
        }
        @Override
        public final void run() {
            // Each feeding adds a fifth of the threshold, rounded up.
            int deltaCount = this.partner.threshold;
            // Threshold 12 gives 2, bumped to 3 by the remainder, so four feeds fill it; threshold
            // 10 gives exactly 2, so five feeds. Threshold 7 gives 2, so fedCount overshoots to 8.
            int stepCount = deltaCount / 5;
            if (deltaCount % 5 != 0) {
                stepCount++;
            }
            this.partner.fedCount += stepCount;
            this.partner.refresh();
            PartnerManager manager = this.partner.getManager();
            manager.level.effectLayer.decreaseCount(1);
            int remaining = manager.level.effectLayer.getCount();
            // The partner fires automatically only when the last count is spent and it is full.
            // Every other case increments turnCount, unpauses and rebuilds the board refresher
            // list.
            if (remaining <= 0) {
                if (this.partner.isFull()) {
                    this.partner.use();
                } else {
                    BoardState ctx = manager.gameState;
                    ctx.turnCount++;
                    ctx.paused = false;
                    manager.level.screen.boardRefresher.rebuildList();
                }
            } else {
                BoardState ctx = manager.gameState;
                ctx.turnCount++;
                ctx.paused = false;
                manager.level.screen.boardRefresher.rebuildList();
            }
            this.partner.feeding = false;

        }
    }
