package app.screens.success;

import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Score screen references: five labels, one icon image and a retry button.
 */
public final class ScorePanel {

  public Label titleLabel;

  public Label scoreLabel;

  public ImageLabelButton retryButton;

  public Label levelLabel;

  public Image iconImage;

  public Label timeLabel;

  public Label countLabel;
}
