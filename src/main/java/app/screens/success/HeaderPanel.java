/*
 * Holds widget references with no logic: one Group, five Images, four Labels, two plain
 * ImageButtons for close and help, and four ImageLabelButtons. Because the buttons come in two
 * types, code wiring listeners must treat close and help apart from confirm, cancel, extra and
 * back. Each field is null until set from outside.
 */
package app.screens.success;

import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class HeaderPanel {

  public Group mainGroup;

  public Image frameImage;

  public ImageButton closeButton;

  public Image iconImage;

  public Image glowImage;

  public Image ribbonImage;

  public Label titleLabel;

  public Image shadowImage;

  public ImageButton helpButton;

  public Label subtitleLabel;

  public ImageLabelButton confirmButton;

  public ImageLabelButton cancelButton;

  public Label countLabel;

  public ImageLabelButton extraButton;

  public ImageLabelButton backButton;

  public Label footerLabel;
}
