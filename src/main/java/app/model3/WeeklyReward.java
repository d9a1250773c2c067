package app.model3;

import java.util.List;

/** One tier of the weekly challenge: its level, the shown count and icon, and the rewards it grants. */
public final class WeeklyReward {
	public final int level;
	public final int count;
	public final boolean gold;
	/** The count is minutes of an unlimited booster. */
	public final boolean unlimited;
	public final String icon;
	public final List<Reward> rewards;
	public final boolean showCount;

	public WeeklyReward(int level, int count, boolean gold, boolean unlimited, String icon, List<Reward> rewards, boolean showCount) {
		this.level = level;
		this.count = count;
		this.gold = gold;
		this.unlimited = unlimited;
		this.icon = icon;
		this.rewards = rewards;
		this.showCount = showCount;
	}
}
