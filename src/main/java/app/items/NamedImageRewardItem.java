/*
 * Reward tile for a ClothingReward. It keeps the inherited simpleRewardItem layout, passes the
 * amount to the label, and shows the clothing type's picture, named by the reward type code.
 */
package app.items;

import app.asset.GameAssets;
import app.model3.ClothingReward;
import app.model3.Reward;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class NamedImageRewardItem extends SimpleRewardItem {

  public NamedImageRewardItem(Reward data) {
    super(data);
  }

  @Override public void initUI() {
    // Relies on RewardDialog creating this class only for ClothingReward; any other reward throws
    // ClassCastException.
    ClothingReward data = (ClothingReward) this.data;
    views.bind(this);
    androidx.activity.LabelText.showNumber("x", data.amount, (Label) views.first);
    ((Image) views.second).setDrawable(GameAssets.getInstance().stringCache.getDrawable(data.clothingType.imageName));
    ((Image) views.second).setName(data.type.code);
  }
}
