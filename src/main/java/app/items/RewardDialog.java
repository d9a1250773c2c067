/*
 * Popup that lays out one tile per reward in a row and sizes a background around it. The
 * constructor picks a tile class from the reward's runtime type and calls bindUI and then initUI
 * on each tile, because tile constructors do not load a layout. It places the tiles side by side
 * inside a RewardHolder and sizes the dialog, its content group and its background to the row plus
 * margins. keepOnScreen then moves the dialog back inside the stage edges and moves the direct
 * image the opposite way.
 */
package app.items;

import app.config.GameConfig;
import app.model3.BoosterReward;
import app.model3.ClothingReward;
import app.model3.FoodReward;
import app.model3.Reward;
import app.model3.SoapReward;
import app.model3.UnlimitedBoosterReward;
import app.ui.widgets.BaseGroup;
import app.util.UiHelper;
import app.util.UiLoader;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.facebook.internal.ValueViews;
import com.google.android.gms.internal.ads.PopupViews;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励弹窗
 */
public final class RewardDialog extends BaseGroup {
  public final List<Reward> rewards;
  public final PopupViews v = new PopupViews();

  public RewardDialog(List<Reward> rewards) {
    this.rewards = rewards;
    UiLoader.load(this, "rewardDialog");

    // The three fields of v hold the contentGroup, bg and direct actors from the rewardDialog
    // layout.
    v.a = (Group) findActor("contentGroup");
    v.b = (Image) findActor("bg");
    v.c = (Image) findActor("direct");

    RewardHolder rewardHolder = new RewardHolder();
    rewardHolder.itemViews = new ArrayList();
    rewardHolder.items = rewards;

    if (rewards != null && rewards.size() > 0) {
      for (Reward r : rewards) {
        SimpleRewardItem item;
        // The order of this chain decides the tile class, and each tile's initUI casts data to the
        // matching reward type. Unmatched rewards fall back to SimpleRewardItem.
        if (r instanceof BoosterReward) {
          item = new ImageRewardItem(r);
        } else if (r instanceof ClothingReward) {
          item = new NamedImageRewardItem(r);
        } else if (r instanceof FoodReward) {
          item = new DrawableRewardItem(r);
        } else if (r instanceof SoapReward) {
          item = new ImageNameRewardItem(r);
        } else if (r instanceof UnlimitedBoosterReward) {
          item = new UnlimitedBoosterItem(r);
          UnlimitedBoosterItem ulItem = (UnlimitedBoosterItem) item;
          // holder must be set before initUI below, which writes into it.
          ulItem.holder = new ValueViews();
        } else {
          item = new SimpleRewardItem(r);
        }
        item.bindUI();
        item.initUI();
        rewardHolder.itemViews.add(item);
        rewardHolder.addActor(item);
      }
      ArrayList views = rewardHolder.itemViews;
      if (views != null && views.size() > 0) {
        Actor template = (Actor) views.get(0);
        float unitWidth = template.getWidth();
        float unitHeight = template.getHeight();
        float padding = 10;
        // Every tile is given the first tile's size. For example, three tiles 80 wide give 3 × 80
        // + 10 × 2 = 260, with x positions 0, 90 and 180.
        float width = unitWidth * views.size() + padding * (views.size() - 1);
        float height = unitHeight;
        for (int i = 0; i < views.size(); i++) {
          Actor c = (Actor) views.get(i);
          c.setPosition(i * (unitWidth + padding), 0);
        }
        rewardHolder.setSize(width, height);
      }
    }

    rewardHolder.setOrigin(Align.center);

    // The dialog is 100 wider and 60 taller than the row, so a 260-wide row gives a 360-wide
    // dialog.
    float w = rewardHolder.getWidth() + 100f;
    float h = rewardHolder.getHeight() + 60f;
    setSize(w, h);
    ((Group) v.a).setSize(w, h);
    ((Image) v.b).setSize(w, h);
    Image direct = (Image) v.c;
    // Centres the direct image horizontally and places it 20 units below the dialog's bottom edge.
    direct.setPosition(w / 2 -  direct.getWidth() / 2, -20f);

    ((Group) v.a).addActor(rewardHolder);

    UiHelper.center(rewardHolder);

    // Bottom-centre origin, so scaling or rotation happens around the point where the direct image
    // sits.
    setOrigin(Align.bottom | Align.center);
  }

  /**
   * 屏幕边缘移动
   */
  public void keepOnScreen() {
    // Does nothing until the dialog is on a stage, because stage coordinates are needed.
    int padding = 10;
    if (getStage() == null) {
      return;
    }
    Vector2 stageCoord = localToStageCoordinates(new Vector2(0, 0));
    // Shifts the dialog right by the overflow and moves the direct image left by the same amount,
    // so the image keeps its stage position. For example, x = 4 gives +6 for the dialog and −6 for
    // the image.
    if (stageCoord.x < padding) {
      moveBy(padding - stageCoord.x, 0);
      ((Image) v.c).moveBy(stageCoord.x - padding, 0);
    }
    // Applies the same correction on the right edge, moving the dialog left and the direct image
    // right.
    if (stageCoord.x + getWidth() > GameConfig.stageWidth - padding) {
      moveBy(GameConfig.stageWidth - padding - (stageCoord.x + getWidth()), 0);
      ((Image) v.c).moveBy((stageCoord.x + getWidth()) - (GameConfig.stageWidth - padding), 0);
    }
    // Pulls the dialog down so its top stays within stageHeight. No padding is used on this edge.
    if (stageCoord.y + getHeight() > GameConfig.stageHeight) {
      moveBy(0, GameConfig.stageHeight - (stageCoord.y + getHeight()));
    }
  }
}
