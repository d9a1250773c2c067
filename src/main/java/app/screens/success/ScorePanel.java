package app.screens.success;

import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Merge result references: five labels, the coin image and the play button.
 */
public final class ScorePanel {

  public Label bestGradeLabel;

  public Label scoreLabel;

  public ImageLabelButton play;

  public Label bestScoreLabel;

  public Image coin;

  public Label gradeLabel;

  public Label rewardLabel;
}
