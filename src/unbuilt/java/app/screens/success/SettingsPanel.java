package app.screens.success;

import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.ProgressBarActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Settings widget references. Music and sound each have both an ImageButton and an
 * ImageLabelButton field, while vibration has only a toggle; all stay null until assigned.
 */
public final class SettingsPanel {

  public Group topGroup;

  public Group midGroup;

  public Group listGroup;

  public Group leftGroup;

  public Image bgImage;

  public Label titleLabel;

  public ImageButton musicButton;

  public ImageLabelButton toggleMusic;

  public Image logoImage;

  public Group rightGroup;

  public Group popupGroup;

  public ImageButton soundButton;

  public ImageLabelButton toggleSound;

  public Label subtitleLabel;

  public Group tabGroup;

  public Label leftLabel;

  public ProgressBarActor sliderBar;

  public Group bottomGroup;

  public Label rightLabel;

  public ImageLabelButton toggleVibrate;

  public Image iconImage;

  public Label footerLabel;
}
