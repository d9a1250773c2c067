/*
 * Holds a Group, a SpineActor, a Label and a ProgressBarActor as plain fields, all null until
 * assigned.
 */
package app.screens.success;

import app.ui.widgets.ProgressBarActor;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class RewardPanel {

  public Group rowGroup;

  public SpineActor infoPanel;

  public Label nameLabel;

  public ProgressBarActor progressBar;
}
