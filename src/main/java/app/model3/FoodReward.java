/*
 * Reward that names a FoodType; the constructor sets type to RewardType.food and stores the given
 * amount.
 */
package app.model3;

import com.fenvabex.petsystem.enums.FoodType;
import com.fenvabex.reward.RewardType;

//Food奖励
public final class FoodReward extends Reward{
	public final FoodType foodType;

	public FoodReward(FoodType foodType, int amount) {
		this.foodType = foodType;
		this.type = RewardType.food;
		this.amount = amount;
	}
}
