/*
 * Reward that names a BoosterType; the constructor fixes type to RewardType.booster and stores the
 * given amount.
 */
package app.model3;

import com.fenvabex.entities.BoosterType;
import com.fenvabex.reward.RewardType;

//Booster奖励
public final class BoosterReward extends Reward{
	public final BoosterType boosterType;

	public BoosterReward(BoosterType boosterType, int amount) {
		this.boosterType = boosterType;
		this.type = RewardType.booster;
		this.amount = amount;
	}
}
