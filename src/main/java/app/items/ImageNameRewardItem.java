/*
 * Reward tile for a SoapReward. It keeps the inherited simpleRewardItem layout, passes the amount
 * to the label, and shows the picture for soapType.imageName, naming the image by the reward type
 * code.
 */
package app.items;

import app.asset.GameAssets;
import app.model3.Reward;
import app.model3.SoapReward;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ImageNameRewardItem extends SimpleRewardItem {

  public ImageNameRewardItem(Reward data) {
    super(data);
  }

  @Override public void initUI() {
    // Relies on RewardDialog choosing this class only for SoapReward; any other reward throws
    // ClassCastException here.
    SoapReward data = (SoapReward) this.data;
    views.bind(this);
    androidx.activity.LabelText.showNumber("x", data.amount, (Label) views.first);
    ((Image) views.second).setDrawable(GameAssets.getInstance().stringCache.getDrawable(data.soapType.imageName));
    ((Image) views.second).setName(data.type.code);
  }
}
