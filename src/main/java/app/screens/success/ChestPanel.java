/*
 * Holds two Groups, one SpineActor and two ImageLabelButtons as plain fields, each null until
 * assigned elsewhere.
 */
package app.screens.success;

import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class ChestPanel {

  public Group headerGroup;

  public Group contentGroup;

  public SpineActor chestPanel;

  public ImageLabelButton openButton;

  public ImageLabelButton skipButton;
}
