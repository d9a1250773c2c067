/*
 * Draws a progress bar's fill in three pieces: two fixed-size end caps cut from the fill region,
 * and a middle strip stretched between them to reach the shown fraction of the bar.
 */
package app.ui.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A progress bar whose whole fill region is scaled to the shown length; its two ends, radius wide
 * (high for vertical bars), keep their size so rounded ends stay round.
 */
public class DialogActor extends ProgressBar {
	public float radius;

	public DialogActor(float speed, TextureRegion background, TextureRegion fill) {
		super(speed, background, fill);
	}

	@Override
	public void drawHorizontal(Batch batch, float parentAlpha) {
		int end = Math.round(radius);
		float length = getWidth() * shown;
		// For example, width 200, shown 0.5 and radius 10 give length 100 and middle 80, and a
		// 40-pixel-wide region gives a 20-pixel strip stretched to 80. When length is below 2 ×
		// end, the middle collapses to 0 but both caps still draw.
		float middle = Math.max(0, length - 2 * end);
		int regionMiddle = fill.getRegionWidth() - 2 * end;
		int height = fill.getRegionHeight();
		part.setRegion(fill, 0, 0, end, height);
		drawTinted(batch, part, fillColor, getX(), getY(), end, getHeight());
		part.setRegion(fill, end, 0, regionMiddle, height);
		drawTinted(batch, part, fillColor, getX() + end, getY(), middle, getHeight());
		part.setRegion(fill, end + regionMiddle, 0, end, height);
		drawTinted(batch, part, fillColor, getX() + end + middle, getY(), end, getHeight());
	}

	@Override
	public void drawVertical(Batch batch, float parentAlpha) {
		int end = Math.round(radius);
		float length = getHeight() * shown;
		float middle = Math.max(0, length - 2 * end);
		int regionMiddle = fill.getRegionHeight() - 2 * end;
		int width = fill.getRegionWidth();
		// Region rows run top-down, so the bottom of the region is drawn first at getY() and the
		// fill grows upward.
		part.setRegion(fill, 0, end + regionMiddle, width, end);
		drawTinted(batch, part, fillColor, getX(), getY(), getWidth(), end);
		part.setRegion(fill, 0, end, width, regionMiddle);
		drawTinted(batch, part, fillColor, getX(), getY() + end, getWidth(), middle);
		part.setRegion(fill, 0, 0, width, end);
		drawTinted(batch, part, fillColor, getX(), getY() + end + middle, getWidth(), end);
	}
}
