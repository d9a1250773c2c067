package app.screens.success;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Counter references: score and name labels, a bar group and four images.
 */
public final class CounterPanel {

  public Label scoreLabel;

  public Group barGroup;

  public Image frameImage;

  public Image fillImage;

  public Image glowImage;

  public Image iconImage;

  public Label nameLabel;
}
