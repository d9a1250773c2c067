/*
 * Reward tile for a BoosterReward. It keeps the inherited simpleRewardItem layout, passes the
 * amount to the label, and shows the booster's image from the string cache, naming it by the
 * reward type code.
 */
package app.items;

import app.asset.GameAssets;
import app.model3.BoosterReward;
import app.model3.Reward;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ImageRewardItem extends SimpleRewardItem {

  public ImageRewardItem(Reward data) {
    super(data);
  }

  @Override public void initUI() {
    // Relies on RewardDialog choosing this class only for BoosterReward; any other reward throws
    // ClassCastException here.
    BoosterReward data = (BoosterReward) this.data;
    views.bind(this);
    androidx.activity.LabelText.showNumber("x", data.amount, (Label) views.first);
    ((Image) views.second).setDrawable(GameAssets.getInstance().stringCache.getDrawable(data.boosterType.image));
    ((Image) views.second).setName(data.type.code);
  }
}
