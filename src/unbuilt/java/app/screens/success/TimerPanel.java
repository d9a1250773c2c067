package app.screens.success;

import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Timer references: an action button, two groups, and spine panels on the left and right.
 */
public final class TimerPanel {

  public ImageLabelButton actionButton;

  public Group headerGroup;

  public Label titleLabel;

  public Group contentGroup;

  public SpineActor leftPanel;

  public SpineActor rightPanel;
}
