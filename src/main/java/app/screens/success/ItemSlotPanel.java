/*
 * Groups one ImageLabelButton, one Image and one Label for a slot; each is null until set.
 */
package app.screens.success;

import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ItemSlotPanel {

  public ImageLabelButton button;

  public Image icon;

  public Label countLabel;
}
