package app.ui.widgets;

import com.fenvabex.common.scene2d.ui.actors.FntLabel;

/**
 * A label whose text was prepared by its GameFont.
 */
public class StyledLabel extends FntLabel {
	public StyledLabel(CharSequence text, LabelStyle style) {
		super(text, style);
	}
}
