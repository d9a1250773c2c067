/*
 * Applies a ticket reward by adding the reward amount to the player's current tickets and saving
 * the total under "ticket".
 */
package app.reward;

import app.core.PlayerStore;
import app.model3.Reward;

public final class TicketRewardItem extends RewardItem2 {

    @Override
    public final void handleJudgeResult() {
        PlayerStore store = PlayerStore.getInstance();
        int amount = data.amount;
        int tickets = store.getTicket() + amount;
        store.settings.putInt("ticket", tickets, true);
    }

    public TicketRewardItem(Reward data) {
        super(data);
    }
}
