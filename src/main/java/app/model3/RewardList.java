/*
 * Configuration holder for a list of Reward objects; the list stays null until assigned.
 */
package app.model3;

import java.util.List;

/** 记录奖励列表配置 */
public final class RewardList{
	public List<Reward> rewards;
	
}
