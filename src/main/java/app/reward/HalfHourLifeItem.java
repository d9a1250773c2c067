/*
 * Extends unlimited lives by half an hour, added on top of any unlimited time still left.
 */
package app.reward;

import app.core.PlayerStore;
import app.model3.Reward;

public final class HalfHourLifeItem extends RewardItem2{
    @Override
    public final void handleJudgeResult() {
        long l = PlayerStore.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis();
        long endTime = l < 0L ? 0L : l;
        // 1800000 ms is 30 minutes. With 5 minutes left, the new expiry is now + 35 minutes; an
        // expired time counts as zero.
        long result = System.currentTimeMillis() + endTime + 1800000L;
        PlayerStore.getInstance().settings.putLong(true, "unlimitedLifeExpireTime", result);
    }

    public HalfHourLifeItem(Reward data) {
        super(data);
    }
}
