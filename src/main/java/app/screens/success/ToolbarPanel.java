/*
 * Holds five Groups, two Images and one plain ImageButton as fields with no logic, each null until
 * assigned from outside.
 */
package app.screens.success;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public final class ToolbarPanel {

  public Group headerGroup;

  public Image iconImage;

  public Group contentGroup;

  public Image frameImage;

  public ImageButton closeButton;

  public Group leftGroup;

  public Group bottomGroup;

  public Group rightGroup;
}
