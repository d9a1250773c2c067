/*
 * Applies a coin reward by adding the reward amount to the player's current coins and writing the
 * sum back under "coins". Display comes from the base row.
 */
package app.reward;

import app.core.PlayerStore;
import app.model3.Reward;

public final class CoinsRewardItem extends RewardItem2 {

    @Override
    public final void handleJudgeResult() {
        PlayerStore store = PlayerStore.getInstance();
        int amount = data.amount;
        int coins = store.getCoins() + amount;
        store.settings.putInt("coins", coins, true);
    }

    public CoinsRewardItem(Reward data) {
        super(data);
    }
}
