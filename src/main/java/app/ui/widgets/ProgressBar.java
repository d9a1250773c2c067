package app.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;

/**
 * A bar of two regions: the fill region is cut to the shown part of the bar. The shown part
 * follows the progress at speed bar lengths per second. pads (left, top, right, bottom) keep the
 * fill inside the background.
 */
public class ProgressBar extends BaseProgressBar {
	public final float speed;
	public final TextureRegion background;
	public final TextureRegion fill;
	public final int[] pads;
	public float shown;
	public final TextureRegion part = new TextureRegion();
	public final Color batchColor = new Color();

	public ProgressBar(float speed, TextureRegion background, TextureRegion fill) {
		this(speed, background, fill, new int[4]);
	}

	public ProgressBar(float speed, TextureRegion background, TextureRegion fill, int[] pads) {
		this.speed = speed;
		this.background = background;
		this.fill = fill;
		this.pads = pads;
		max = 1;
		progressType = ProgressType.horizontal;
		TextureRegion size = background != null ? background : fill;
		setSize(size.getRegionWidth(), size.getRegionHeight());
	}

	/**
	 * A countdown: the bar holds what is left of max after elapsed.
	 */
	public final void setElapsed(float elapsed) {
		setProgress(max - elapsed);
	}

	public final float getRemaining() {
		return progress;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		float percent = getPercent();
		float step = speed * delta;
		shown = shown < percent ? Math.min(percent, shown + step) : Math.max(percent, shown - step);
	}

	@Override
	public void drawBackground(Batch batch, float parentAlpha) {
		if (background != null) {
			drawTinted(batch, background, backgroundColor, getX(), getY(), getWidth(), getHeight());
		}
	}

	@Override
	public void drawHorizontal(Batch batch, float parentAlpha) {
		part.setRegion(fill, 0, 0, Math.round(fill.getRegionWidth() * shown), fill.getRegionHeight());
		drawTinted(batch, part, fillColor, getX() + pads[0], getY() + pads[3], innerWidth() * shown, innerHeight());
	}

	@Override
	public void drawVertical(Batch batch, float parentAlpha) {
		int height = Math.round(fill.getRegionHeight() * shown);
		part.setRegion(fill, 0, fill.getRegionHeight() - height, fill.getRegionWidth(), height);
		drawTinted(batch, part, fillColor, getX() + pads[0], getY() + pads[3], innerWidth(), innerHeight() * shown);
	}

	public final float innerWidth() {
		return getWidth() - pads[0] - pads[2];
	}

	public final float innerHeight() {
		return getHeight() - pads[1] - pads[3];
	}

	/**
	 * Draws the region with the batch colour times tint, when a tint is set.
	 */
	public final void drawTinted(Batch batch, TextureRegion region, Color tint, float x, float y, float width, float height) {
		batchColor.set(batch.getColor());
		if (tint != null) batch.setColor(batchColor.r * tint.r, batchColor.g * tint.g, batchColor.b * tint.b, batchColor.a * tint.a);
		batch.draw(region, x, y, width, height);
		batch.setColor(batchColor);
	}
}
