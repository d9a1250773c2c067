/*
 * Base class for the status-bar counters. The constructor fixes the call order: bindUI loads the
 * subclass layout, initUI finds the shared children, and refresh fills them from storage. A click
 * listener is then attached. Subclasses supply bindUI and refresh and may override addAmount and
 * onAddClicked, which do nothing here. show() refreshes the item and fades it in.
 */
package app.items;

import app.board.ActionClickListener;
import app.config.GameConfig;
import app.ui.widgets.BaseGroup;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * 游戏 金币道具星星 状态条UI
 */
public abstract class ResourceItem extends BaseGroup {
  /* 是否显示加号按钮 */
  public final boolean hasAddButton;
  /**
   * The last value that refresh read from storage. Subclasses use it to choose between displays.
   */
  public int count;
  public Label countLabel;
  public Actor addButton;
  public Actor image;

  /**
   * Public hook that no method shown in this code reads.
   */
  public Runnable onAction;
  /** 弹窗关闭回调 */
  public Runnable closeCallback;

  /**
   * bindUI, initUI and refresh run before the subclass constructor body and before its field
   * initializers. Overrides must therefore not depend on subclass fields that are set in
   * declarations or constructors.
   */
  public ResourceItem(boolean hasAddBtn) {
    this.hasAddButton = hasAddBtn;
    bindUI();
    initUI();
    //图标的舞台坐标
    Vector2 visibleCenter = new Vector2(GameConfig.stageWidth / 2 - getWidth() / 2, GameConfig.stageHeight - getHeight());
    Vector2 imageCenter = new Vector2(image.getWidth() / 2, image.getHeight() / 2);
    imageCenter = image.localToAscendantCoordinates(this, imageCenter);
    imageCenter.add(visibleCenter);

    // Runs after initUI because refresh writes to countLabel.
    refresh();
    addListener(new ActionClickListener(this, 2));
  }

  public void addAmount(int i) {
  }

  public void onAddClicked() {
  }

  /**
   * The loaded layout must contain actors named numLabel, img and add. If "add" is missing,
   * setVisible is called on null.
   */
  public void initUI() {
    countLabel = (Label) findActor("numLabel");
    image = findActor("img");
    addButton = findActor("add");
    addButton.setVisible(hasAddButton);
  }

  abstract public void bindUI();

  public abstract void refresh();

  /**
   * Refreshes the values, makes the item fully transparent, waits 0.5 s, and then fades to full
   * opacity over 0.2 s with pow2Out easing.
   */
  public final void show() {
    refresh();
    setColor(Color.CLEAR);
    addAction(Actions.sequence(Actions.delay(0.5f), Actions.alpha(1.0f, 0.2f, Interpolation.pow2Out)));
  }

  /**
   * Returns the centre of the icon in stage coordinates, which is the point where a flying reward
   * would land.
   */
  public final Vector2 getImageStagePosition() {
    Vector2 stageCoord = image.localToStageCoordinates(new Vector2(image.getWidth() / 2, image.getHeight() / 2));
    return stageCoord;
  }


}
