/*
 * Holds widget references with no logic: four Groups, four Images, three Labels, a ButtonActor in
 * listPanel, four SpineActors and an ImageLabelButton. All are null until code outside the class
 * assigns them.
 */
package app.screens.success;

import app.ui.widgets.ButtonActor;
import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class LevelPanel {

  public Group mainGroup;

  public Group coinGroup;

  public ButtonActor listPanel;

  public Group contentGroup;

  public Image iconImage;

  public Image frameImage;

  public Image shadowImage;

  public Label titleLabel;

  public Label descLabel;

  public Image markImage;

  public Label valueLabel;

  public Group sideGroup;

  /**
   * The four card SpineActors are separate numbered fields, not an array, so code that handles all
   * of them must name each field in turn.
   */
  public SpineActor cardPanel1;

  public SpineActor cardPanel2;

  public SpineActor cardPanel3;

  public SpineActor cardPanel4;

  public ImageLabelButton actionButton;
}
