package app.ui.widgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A progress bar whose fill sits inside the background, inset by pads (left, top, right, bottom).
 */
public class ProgressBarActor extends ProgressBar {
	public ProgressBarActor(float speed, TextureRegion background, TextureRegion fill, int[] pads) {
		super(speed, background, fill, pads);
	}
}
