/*
 * Holds five Images, a title Label and two ImageLabelButtons as plain fields, each null until set
 * from outside.
 */
package app.screens.success;

import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ProgressPanel {

  public Image fillImage;

  public Image iconImage;

  public Image glowImage;

  public Image shadowImage;

  public Label titleLabel;

  public Image frameImage;

  public ImageLabelButton leftButton;

  public ImageLabelButton rightButton;
}
