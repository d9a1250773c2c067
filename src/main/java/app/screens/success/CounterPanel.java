package app.screens.success;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Weekly reward item references: count and time labels, the unlimited group and four images.
 */
public final class CounterPanel {

  public Label numLabel;

  public Group unlimitedGroup;

  public Image lock;

  public Image ok;

  public Image reward;

  public Image rewardBg;

  public Label timeLabel;
}
