/*
 * Holds widget references with no logic: thirteen Groups, two Labels, two Images, one plain
 * ImageButton and one ProgressBarActor. No member of the class reads or writes another, so any
 * layout relation between the groups lives in the code that fills them.
 */
package app.screens.success;

import app.ui.widgets.ProgressBarActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ClaimPanel {

  public Group headerGroup;

  public Label titleLabel;

  public ImageButton closeButton;

  public Image iconImage;

  public Label countLabel;

  public Group contentGroup;

  public ProgressBarActor progressBar;

  public Image frameImage;

  /**
   * Nine of the thirteen Groups start here and run through dialogGroup; like the rest, each is
   * null until assigned.
   */
  public Group topGroup;

  public Group rightGroup;

  public Group leftGroup;

  public Group bottomGroup;

  public Group middleGroup;

  public Group barGroup;

  public Group cellGroup;

  public Group sideGroup;

  public Group rowGroup;

  public Group footGroup;

  public Group dialogGroup;
}
