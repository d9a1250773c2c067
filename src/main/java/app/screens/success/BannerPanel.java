/*
 * Holds banner widget references with no logic: six Labels and three Images. Each stays null until
 * code outside the class sets it.
 */
package app.screens.success;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class BannerPanel {

  public Label titleLabel;

  public Label subtitleLabel;

  public Label countLabel;

  public Image iconImage;

  public Image frameImage;

  public Label nameLabel;

  public Label descLabel;

  public Label valueLabel;

  public Image glowImage;
}
