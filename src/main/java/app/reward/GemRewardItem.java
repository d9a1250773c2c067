/*
 * Shows and applies a soap reward. initUI uses the base layout but shows the soap type's image and
 * the amount prefixed with "x", and handleJudgeResult gives that amount of soap through
 * PetManager.
 */
package app.reward;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.analytics.PetManager;
import app.asset.GameAssets;
import app.model3.Reward;
import app.model3.SoapReward;

public final class GemRewardItem extends RewardItem2 {
    @Override
    public final void initUI() {
        // bindActors must run first so that extra and target point at this item's image and label
        // actors.
        widgets.bindActors(this);
        ((Image)widgets.extra).setDrawable(GameAssets.getInstance().stringCache.getDrawable(((SoapReward)data).soapType.imageName));
        androidx.activity.LabelText.showNumber("x", data.amount, (Label) widgets.target);

    }

    @Override
    public final void handleJudgeResult() {
        PetManager.getInstance().addSoap( ((SoapReward)data).soapType,data.amount);
    }

    public GemRewardItem(Reward data) {
        super(data);
    }
}
