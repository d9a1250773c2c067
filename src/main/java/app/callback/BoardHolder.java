package app.callback;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Views of the merge game's drop area, bound from the "emitterViewMerge" template.
 */
public final class BoardHolder {
    public Label numLabel;
    public Group currElementGroup;
    public Image settingImage;
    public Image warnLine;
    /** A heart shop line's views, merged by R8 into this holder; callers cast them. */
    public Object watchAdButton;
    public Object buyButton;
    public Object fullLabel;
}
