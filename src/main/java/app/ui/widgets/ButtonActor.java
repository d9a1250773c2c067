package app.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.fenvabex.common.scene2d.ui.actors.FntLabel;

/**
 * An image button with a label and an icon drawn over them; the icon's bounds are set by its
 * owner.
 */
public class ButtonActor extends ImageLabelButton {
	public final Image icon;

	public ButtonActor(BaseDrawable drawable, Drawable iconDrawable, FntLabel label) {
		super(drawable, label);
		icon = new Image(iconDrawable);
		addActor(icon);
	}
}
