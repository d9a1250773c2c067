/*
 * Shows and applies a timed unlimited-booster reward. bindUI loads the unlimitedBoosterRewardItem
 * layout, initUI fills in the booster icon and the minute count, and handleJudgeResult pushes that
 * booster's stored expiry time later. The public callback field must be assigned before initUI
 * runs, because initUI stores the numLabel actor in it and reads it back.
 */
package app.reward;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.match3.utils.DelegatingCallback;

import app.asset.GameAssets;
import app.core.PlayerStore;
import app.model3.Reward;
import app.model3.UnlimitedBoosterReward;
import app.util.UiLoader;

public final class BoosterRewardItem extends RewardItem2 {
    public DelegatingCallback callback;

    @Override
    public final void bindUI() {
        UiLoader.load((Group)this,"unlimitedBoosterRewardItem");
    }

    @Override
    public final void initUI() {
        UnlimitedBoosterReward rewardData = (UnlimitedBoosterReward)this.data;
        DelegatingCallback callback = this.callback;
        callback.numLabel = (Label) findActor("numLabel");
        Image background = (Image) findActor("bg");
        Image image = (Image) findActor("img");
        image.setDrawable(GameAssets.getInstance().stringCache.getDrawable(rewardData.boosterType.image));
        ((Label) callback.numLabel).setText(rewardData.count + "min");
    }

    @Override
    public final void handleJudgeResult() {
        UnlimitedBoosterReward rewardData = (UnlimitedBoosterReward)this.data;
        BoosterType type = rewardData.boosterType;
        PlayerStore store = PlayerStore.getInstance();
        // per-booster expiry key
        String key = android.support.v4.media.TextUtil.concat("unlimitedExpireTimeBooster", type.code);
        // The remaining time is the stored expiry minus now. A past expiry gives a negative value,
        // which is clamped to zero so an old grant cannot shorten the new one.
        long expiryTimestamp = store.settings.getLong(key) - System.currentTimeMillis();
        if (expiryTimestamp < 0L) {
            expiryTimestamp = 0L;
        }

        // New expiry = now + remaining + count minutes. For example, 10 minutes left plus a count
        // of 30 gives now + 40 minutes.
        long resultTimestamp = System.currentTimeMillis() + expiryTimestamp + (long)(rewardData.count * 60000);
        PlayerStore targetStore = PlayerStore.getInstance();
        String targetKey = android.support.v4.media.TextUtil.concat("unlimitedExpireTimeBooster", type.code);
        targetStore.settings.putLong(true, targetKey, resultTimestamp);
    }

    public BoosterRewardItem(Reward data) {
        super(data);
    }
}
