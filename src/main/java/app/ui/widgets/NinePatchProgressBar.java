/*
 * Draws a progress bar's background and fill as nine-patches cut from the given regions, tinting
 * each with the bar's colours and then putting the batch colour back as it was.
 */
package app.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A progress bar whose background and fill are nine-patches with the insets (left, top, right,
 * bottom), so their edges keep their size however long the bar is.
 */
public class NinePatchProgressBar extends ProgressBar {
	public final NinePatch backgroundPatch;
	public final NinePatch fillPatch;

	public NinePatchProgressBar(float speed, TextureRegion background, TextureRegion fill, int[] insets) {
		super(speed, background, fill);
		// The insets array is ordered left, top, right, bottom, but NinePatch takes left, right,
		// top, bottom, hence the indices 0, 2, 1, 3. A null background just means no background is
		// drawn.
		backgroundPatch = background == null ? null : new NinePatch(background, insets[0], insets[2], insets[1], insets[3]);
		fillPatch = new NinePatch(fill, insets[0], insets[2], insets[1], insets[3]);
	}

	@Override
	public void drawBackground(Batch batch, float parentAlpha) {
		if (backgroundPatch != null) drawPatch(batch, backgroundPatch, backgroundColor, getWidth(), getHeight());
	}

	@Override
	public void drawHorizontal(Batch batch, float parentAlpha) {
		// The fill never shrinks below the patch's fixed edges, so even at shown 0 it draws at the
		// patch's minimum total width.
		drawPatch(batch, fillPatch, fillColor, Math.max(fillPatch.getTotalWidth(), getWidth() * shown), getHeight());
	}

	@Override
	public void drawVertical(Batch batch, float parentAlpha) {
		drawPatch(batch, fillPatch, fillColor, getWidth(), Math.max(fillPatch.getTotalHeight(), getHeight() * shown));
	}

	public final void drawPatch(Batch batch, NinePatch patch, Color tint, float width, float height) {
		// The batch colour is saved and restored so that a tint does not carry over into later
		// draws.
		batchColor.set(batch.getColor());
		if (tint != null) batch.setColor(batchColor.r * tint.r, batchColor.g * tint.g, batchColor.b * tint.b, batchColor.a * tint.a);
		patch.draw(batch, getX(), getY(), width, height);
		batch.setColor(batchColor);
	}
}
