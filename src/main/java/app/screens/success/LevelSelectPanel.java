/*
 * Holds widget references with no logic: thirteen Groups, six plain ImageButtons, one
 * ImageLabelButton, a DialogActor, an Image and a title Label. The class reads and writes none of
 * its fields, and each is null until set from outside.
 */
package app.screens.success;

import app.ui.widgets.DialogActor;
import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class LevelSelectPanel {

  /**
   * The six buttons from here through shopButton are plain ImageButtons; actionButton is the only
   * ImageLabelButton, so its listener and text handling differ from theirs.
   */
  public ImageButton closeButton;

  public Image iconImage;

  public ImageButton nextButton;

  public ImageButton settingButton;

  public ImageButton helpButton;

  public ImageButton backButton;

  public Group headerGroup;

  public ImageButton shopButton;

  public Label titleLabel;

  public Group contentGroup;

  public Group leftGroup;

  public Group bottomGroup;

  public Group rightGroup;

  public DialogActor infoPanel;

  public ImageLabelButton actionButton;

  public Group topGroup;

  public Group middleGroup;

  public Group barGroup;

  public Group cellGroup;

  public Group rowGroup;

  public Group sideGroup;

  public Group footGroup;

  public Group dialogGroup;
}
