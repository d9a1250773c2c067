/*
 * Shows a booster reward with its booster type's image and grants the amount through
 * PlayerStore.addBooster. Unlike the base initUI, it sets only the image and writes no amount
 * label.
 */
package app.reward;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.asset.GameAssets;
import app.core.PlayerStore;
import app.model3.BoosterReward;
import app.model3.Reward;

public final class ImageRewardItem extends RewardItem2 {

    @Override
    public final void initUI() {
        // The actors must be bound before extra can be read as the image actor.
        widgets.bindActors(this);
        ((Image) widgets.extra).setDrawable(GameAssets.getInstance().stringCache.getDrawable(((BoosterReward) data).boosterType.image));
    }

    @Override
    public final void handleJudgeResult() {
        PlayerStore.getInstance().addBooster(((BoosterReward)data).boosterType,data.amount);
    }

    public ImageRewardItem(Reward data) {
        super(data);
    }
}
