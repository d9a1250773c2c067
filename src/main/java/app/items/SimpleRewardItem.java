package app.items;

import app.asset.GameAssets;
import app.binding.ViewPair;
import app.model3.Reward;
import app.ui.widgets.BaseGroup;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Default reward tile. The constructor only stores the reward, so the owner must call bindUI and
 * then initUI, as RewardDialog does. initUI gets a label and an image through ViewPair.bind and
 * fills them from the reward's amount and type.
 */
public class SimpleRewardItem extends BaseGroup {
  public final ViewPair views = new ViewPair();
  public final Reward data;

  public SimpleRewardItem(Reward data) {
    this.data = data;
  }

  /**
   * Subclasses that do not override this share the simpleRewardItem layout.
   */
  public void bindUI() {
    UiLoader.load(this, "simpleRewardItem");
  }

  public void initUI() {
    views.bind(this);
    // The first view of the pair must be a Label and the second an Image, or the casts throw. The
    // image is named by data.type.code.
    androidx.activity.LabelText.showNumber("x", data.amount, (Label) views.first);
    ((Image) views.second).setDrawable(GameAssets.getInstance().stringCache.getDrawable(data.type.image));
    ((Image) views.second).setName(data.type.code);
  }
}
