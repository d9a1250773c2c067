/*
 * Reward tile for a FoodReward. It uses the inherited simpleRewardItem layout, passes the amount
 * to the label through LabelText.showNumber with "x", and shows the food type's image, named by
 * the reward type code.
 */
package app.items;

import app.asset.GameAssets;
import app.model3.FoodReward;
import app.model3.Reward;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class DrawableRewardItem extends SimpleRewardItem {

  public DrawableRewardItem(Reward data) {
    super(data);
  }

  @Override public void initUI() {
    // The cast throws ClassCastException for any other reward class. RewardDialog creates this
    // tile only for FoodReward.
    FoodReward data = (FoodReward) this.data;
    views.bind(this);
    androidx.activity.LabelText.showNumber("x", data.amount, (Label) views.first);
    ((Image) views.second).setDrawable(GameAssets.getInstance().stringCache.getDrawable(data.foodType.imageName));
    ((Image) views.second).setName(data.type.code);
  }
}
