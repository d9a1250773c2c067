package app.screens.success;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Dialog references: three groups, a title label and a cover image.
 */
public final class DialogPanel {

  public Group barGroup;

  public Label titleLabel;

  public Group cellGroup;

  public Group rowGroup;

  public Image coverImage;
}
