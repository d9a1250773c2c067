/*
 * Extends unlimited lives by one hour, added on top of any unlimited time still left.
 */
package app.reward;

import app.core.PlayerStore;
import app.model3.Reward;

public final class HourLifeItem extends RewardItem2 {

    @Override
    public final void handleJudgeResult() {
        long l = PlayerStore.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis();
        long endTime = l < 0L ? 0L : l;
        // 3600000 ms is 60 minutes. With 10 minutes left, the new expiry is now + 70 minutes; an
        // expired time counts as zero.
        long result = System.currentTimeMillis() + endTime + 3600000L;
        PlayerStore.getInstance().settings.putLong(true, "unlimitedLifeExpireTime", result);
    }

    public HourLifeItem(Reward data) {
        super(data);
    }
}
