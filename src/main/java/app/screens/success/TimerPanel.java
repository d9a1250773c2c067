package app.screens.success;

import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Weekly level-up dialog references: the receive button, level and content groups, the level label,
 * and the gift and level-up Spine actors.
 */
public final class TimerPanel {

  public ImageLabelButton actionButton;

  public Group levelGroup;

  public Label levelLabel;

  public Group contentGroup;

  public SpineActor gift;

  public SpineActor rightPanel;
}
