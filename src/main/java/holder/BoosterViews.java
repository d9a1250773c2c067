package holder;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * The actors of one booster slot in the game screen's booster bar.
 */
public final class BoosterViews {
    public Label numLabel;
    public Label unlimitedTimeLabel;
    public Group numGroup;
    public Group openGroup;
    public Group unlimitedGroup;
    public Image lockedImage;
    public Image selectedImage;
    public Image unlimitedImage;
    public ImageButton addButton;
}
