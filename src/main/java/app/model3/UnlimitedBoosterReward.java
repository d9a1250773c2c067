/*
 * Reward for an unlimited booster: keeps the BoosterType and its own count, sets type to
 * unlimitedBooster, and leaves the inherited amount at 0.
 */
package app.model3;

import com.fenvabex.entities.BoosterType;
import com.fenvabex.reward.RewardType;

//UnlimitedBooster奖励
public final class UnlimitedBoosterReward extends Reward{
	public final BoosterType boosterType;
	public final int count;

	public UnlimitedBoosterReward(BoosterType boosterType, int count) {
		this.boosterType = boosterType;
		this.count = count;
		this.type = RewardType.unlimitedBooster;
	}
}
