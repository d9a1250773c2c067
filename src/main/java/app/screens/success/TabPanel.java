/*
 * Holds two ImageLabelButtons and three Groups as plain fields, each null until set from outside.
 */
package app.screens.success;

import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class TabPanel {

  public ImageLabelButton leftButton;

  public Group headerGroup;

  public Group contentGroup;

  public Group footerGroup;

  public ImageLabelButton rightButton;
}
