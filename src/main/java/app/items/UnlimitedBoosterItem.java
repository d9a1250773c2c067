/*
 * Reward tile for an UnlimitedBoosterReward. It loads its own layout and writes its numLabel and
 * img actors into the ValueViews holder, which RewardDialog must assign before initUI. The label
 * shows the reward's count followed by "min".
 */
package app.items;

import app.asset.GameAssets;
import app.model3.Reward;
import app.model3.UnlimitedBoosterReward;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.facebook.internal.ValueViews;

public final class UnlimitedBoosterItem extends SimpleRewardItem {
  public ValueViews holder;

  public UnlimitedBoosterItem(Reward data) {
    super(data);
  }

  @Override public void bindUI() {
    UiLoader.load(this, "unlimitedBoosterSimpleRewardItem");
  }

  /**
   * Unlike the other tiles, this does not use ViewPair. If holder is still null, the first
   * assignment throws.
   */
  @Override public void initUI() {
    UnlimitedBoosterReward data = (UnlimitedBoosterReward) this.data;
    holder.valueLabel = (Label) findActor("numLabel");
    holder.b = (Image) findActor("img");
    ((Label) holder.valueLabel).setText(data.count + "min");
    ((Image) holder.b).setDrawable(GameAssets.getInstance().stringCache.getDrawable(data.boosterType.image));
    ((Image) holder.b).setName(data.type.code);
  }
}
