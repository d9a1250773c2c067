package app.screens.success;

import app.ui.widgets.DialogActor;
import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Pack widget references. The double button is a plain ImageButton while play is an ImageLabelButton,
 * so their APIs differ; every field stays null until assigned.
 */
public final class PackPanel {

  public Group mainGroup;

  public Group sideGroup;

  public Group footGroup;

  public Image bgImage;

  public Image frameImage;

  public Image iconImage;

  public Image badgeImage;

  public Image ribbonImage;

  public Image shadowImage;

  public Image glowImage;

  public Label titleLabel;

  public Label countLabel;

  public DialogActor dialogPanel;

  public ImageButton doubleButton;

  public ImageLabelButton playButton;

  public Label priceLabel;

  public Label bonusLabel;
}
