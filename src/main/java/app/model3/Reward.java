/*
 * Base reward made of a RewardType and an amount, set through the two-argument constructor or, in
 * subclasses, assigned field by field.
 */
package app.model3;

import com.fenvabex.reward.RewardType;

/** 奖励 */
public class Reward implements Comparable{
	public RewardType type;
	public int amount;
	
	public Reward(){}
	
	public Reward(RewardType type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	@Override
	public final int compareTo(Object anther) {
		Reward o = (Reward)anther;
		return 0;
	}
}
