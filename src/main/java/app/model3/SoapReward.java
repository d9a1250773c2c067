/*
 * Reward that names a SoapType; the constructor sets type to RewardType.soap and stores the given
 * amount.
 */
package app.model3;

import com.fenvabex.petsystem.enums.SoapType;
import com.fenvabex.reward.RewardType;

//Soap奖励
public final class SoapReward extends Reward{
	public final SoapType soapType;

	public SoapReward(SoapType soapType, int amount) {
		this.soapType = soapType;
		this.type = RewardType.soap;
		this.amount = amount;
	}
}
