/*
 * Ends a partner's skill use: it clears the using flag, queues a shot of the partner's element
 * type on the shooter board, then refreshes the partner's bar and button.
 */
package app.board;

public final class ClearBusyTask implements Runnable {
            public final PartnerManager.PartnerActor partner;

            public ClearBusyTask(PartnerManager.PartnerActor partner) {
                this.partner = partner;
            }

            @Override
            public final void run() {
                this.partner.using = false;
                PartnerManager manager = this.partner.getManager();
                manager.board.queueShot(this.partner.elementType);
                this.partner.refresh();
            }
        }
