/*
 * Holds nine Labels and three Images as plain public fields with no logic. Each is null until code
 * outside the class assigns it.
 */
package app.screens.success;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class DigitPanel {

  public Label scoreLabel;

  public Image iconImage;

  public Label titleLabel;

  public Image frameImage;

  public Label countLabel;

  public Image badgeImage;

  public Label rankLabel;

  public Label timeLabel;

  public Label nameLabel;

  public Label subtitleLabel;

  public Label valueLabel;

  public Label levelLabel;
}
