/*
 * Holds three Groups, an Image, a Label, a SpineActor and two plain Actor fields. Each is null
 * until set from outside.
 */
package app.screens.success;

import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class MenuPanel {

  public Group bodyGroup;

  /**
   * Typed as plain Actor, like anchorActor, so any actor subclass can be stored here and readers
   * get only the base Actor API without a cast.
   */
  public Actor targetActor;

  public Group footGroup;

  public Image iconImage;

  public SpineActor subPanel;

  public Actor anchorActor;

  public Group headerGroup;

  public Label titleLabel;
}
