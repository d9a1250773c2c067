/*
 * Shows and applies a food reward. initUI uses the base layout with the food type's image and an
 * "x"-prefixed amount, and handleJudgeResult adds that amount of the food type through PetManager.
 */
package app.reward;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.analytics.PetManager;
import app.asset.GameAssets;
import app.model3.FoodReward;
import app.model3.Reward;

public final class NamedRewardItem extends RewardItem2 {


    @Override
    public final void initUI() {
        // The actors must be bound before extra and target are cast to Image and Label.
        widgets.bindActors(this);
        ((Image) widgets.extra).setDrawable(GameAssets.getInstance().stringCache.getDrawable(((FoodReward) data).foodType.imageName));
        androidx.activity.LabelText.showNumber("x", data.amount, (Label) widgets.target);
    }

    @Override
    public final void handleJudgeResult() {
        PetManager.getInstance().addFood(((FoodReward) data).foodType, data.amount);
    }

    public NamedRewardItem(Reward data) {
        super(data);
    }
}
