/*
 * The class has no constructor or methods and holds 22 fields: eight Groups, five Labels, three
 * Images, two plain ImageButtons, three ImageLabelButtons and one ProgressBarActor. Nothing in the
 * class reads or links them, so every relation between these widgets is kept by the code that
 * assigns and uses them.
 */
package app.screens.success;

import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.ProgressBarActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Weekly challenge screen widget references, named as the screen binds them; all stay null until
 * assigned.
 */
public final class SettingsPanel {

  public Group topGroup;

  public Group contentGroup;

  public Group finishedGroup;

  public Group notOpenGroup;

  public Image happyIcon;

  public Label levelLabel;

  /**
   * close and the later how field are plain ImageButtons, while active, goldTicket and play are
   * ImageLabelButtons. A listener or text update written for one type does not carry over to the
   * other.
   */
  public ImageButton close;

  public ImageLabelButton active;

  public Image loading;

  public Group progressGroup;

  public Group rewardGroup;

  public ImageButton how;

  public ImageLabelButton goldTicket;

  public Label numLabel;

  public Group timeGroup;

  public Label progressLabel;

  public ProgressBarActor progressBar;

  public Group titleGroup;

  public Label ticketLabel;

  public ImageLabelButton play;

  public Image reflectElf;

  public Label timeLabel;
}
