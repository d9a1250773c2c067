/*
 * Holds widget references with no logic: four ImageLabelButtons, three Groups, three Images, a
 * title Label and one SpineActor. The class has no constructor or methods, so nothing here assigns
 * a field, and each is null until code outside sets it.
 */
package app.screens.success;

import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class BoostPanel {

  public ImageLabelButton backButton;

  public Label titleLabel;

  public Group middleGroup;

  public Image headImage;

  public Image bodyImage;

  public Image tailImage;

  public Group topGroup;

  public ImageLabelButton rightButton;

  public SpineActor popupPanel;

  public ImageLabelButton nextButton;

  public Group bottomGroup;

  public ImageLabelButton leftButton;
}
