/*
 * Holds widget references with no logic: three Groups, five Labels, two Images, a SpineActor in
 * cardPanel, a DialogActor in infoPanel, an ImageLabelButton and a plain ImageButton. The two
 * panel fields take different actor types, so an assignment must match each field's declared type.
 * All stay null until set from outside.
 */
package app.screens.success;

import app.ui.widgets.DialogActor;
import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class CardPanel {

  public SpineActor cardPanel;

  public Group headerGroup;

  public Label titleLabel;

  public ImageLabelButton actionButton;

  public Group bodyGroup;

  public Label descLabel;

  public Label subtitleLabel;

  public Label footerLabel;

  public Image frameImage;

  public Image iconImage;

  public DialogActor infoPanel;

  public Label valueLabel;

  public Group footGroup;

  public ImageButton closeButton;
}
