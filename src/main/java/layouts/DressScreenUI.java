/*
 * Holds the dress screen's actors as public fields for the screen code to read and fill. These are
 * the level and progress labels and progress bar, and the groups for the item lists, pets, gift,
 * shower and button rows. Also held are single actors such as the background, happy icon and back
 * control.
 */
package layouts;

import app.ui.widgets.ProgressBarActor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Views of the dress screen, bound from ui/screen/dress_screen.xml.
 */
public final class DressScreenUI {
    public Label levelLabel;
    public Label progressLabel;
    public Group bottomGroup;
    public Group clothesItemsGroup;
    public Group foodItemsGroup;
    public Group leftGroup;
    public Group petGiftGroup;
    public Group petGroup;
    public Group petsGroup;
    public Group showerHeadGroup;
    public Actor showerHeadScope;
    public Group showerParticleGroup;
    public Group soapItemsGroup;
    public Group topGroup;
    public Group typeBtnGroup;
    public Image bg;
    public Actor happyIcon;
    public Actor back;
    public ProgressBarActor progressBar;
}
