/*
 * Holds widget references with no logic: four Labels, two Images, one ImageLabelButton and one
 * plain ImageButton. The two buttons differ in type, and every field is null until assigned.
 */
package app.screens.success;

import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class FooterPanel {

  public Image iconImage;

  public Image frameImage;

  public ImageLabelButton actionButton;

  public Label titleLabel;

  public Label valueLabel;

  public ImageButton closeButton;

  public Label footerLabel;

  public Label countLabel;
}
