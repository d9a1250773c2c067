/*
 * Holds two SpineActors, two Labels, three Groups and an ImageLabelButton as plain fields. All are
 * null until assigned from outside.
 */
package app.screens.success;

import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class InfoPanel {

  public SpineActor leftPanel;

  public Label titleLabel;

  public ImageLabelButton closeButton;

  public SpineActor rightPanel;

  public Group headerGroup;

  public Group contentGroup;

  public Label levelLabel;

  public Group levelGroup;
}
