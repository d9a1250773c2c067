package app.model3;

import com.fenvabex.petsystem.enums.ClothingType;

//Clothing奖励
public final class ClothingReward extends Reward{
	// 服装类型
	public ClothingType clothingType;
}
