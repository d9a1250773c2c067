package app.screens.success;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Weekly level reward row references: lock and two reward groups, the level label and background.
 */
public final class DialogPanel {

  public Group lockGroup;

  public Label levelLabel;

  public Group rewardGroup1;

  public Group rewardGroup2;

  public Image levelBg;
}
