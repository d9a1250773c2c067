/*
 * Holds HUD widget references with no logic: two Groups, five Labels, four Images, an
 * ImageLabelButton, a DialogActor in bonusPanel and a SpineActor in rewardPanel. All are null
 * until assigned from outside.
 */
package app.screens.success;

import app.ui.widgets.DialogActor;
import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class MainHudPanel {

  public Group topGroup;

  public Label levelLabel;

  public Label coinLabel;

  public Label gemLabel;

  public ImageLabelButton shopButton;

  public Label timeLabel;

  public Group bottomGroup;

  public Image starIcon;

  public Image coinIcon;

  public Image gemIcon;

  public Image heartIcon;

  public Label bonusLabel;

  public DialogActor bonusPanel;

  public SpineActor rewardPanel;
}
