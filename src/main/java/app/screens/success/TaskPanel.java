/*
 * Holds two SpineActors, a ButtonActor, three Images, two Labels and an ImageLabelButton as plain
 * fields. All are null until code outside the class assigns them.
 */
package app.screens.success;

import app.ui.widgets.ButtonActor;
import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class TaskPanel {

  public SpineActor cardPanelA;

  public SpineActor cardPanelB;

  public ButtonActor innerPanel;

  public Image iconImage;

  public Image frameImage;

  public Image markImage;

  public Label titleLabel;

  public ImageLabelButton actionButton;

  public Label descLabel;
}
