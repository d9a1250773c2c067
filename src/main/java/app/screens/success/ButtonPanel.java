/*
 * Holds widget references with no logic: two Groups, three Labels, three Images, a plain
 * ImageButton for close and an ImageLabelButton for the action. The two buttons are different
 * types, so code that wires them must use each one's own API. Every field is null until assigned
 * from outside.
 */
package app.screens.success;

import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ButtonPanel {

  public Group headerGroup;

  public Label titleLabel;

  public Label countLabel;

  public ImageButton closeButton;

  public Group contentGroup;

  public Image iconImage;

  public Image frameImage;

  public ImageLabelButton actionButton;

  public Image glowImage;

  public Label footerLabel;
}
