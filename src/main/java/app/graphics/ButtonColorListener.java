/*
 * While the button is pressed, its image is darkened or tinted by multiplying its colour with
 * pressColor, and on release the colour from before the press is restored.
 */
package app.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/**
 * Tints the button's image with pressColor while it is pressed; savedColor keeps the colour to
 * restore on release.
 */
public final class ButtonColorListener extends InputListener {
	public final Color savedColor;
	public final ImageButton button;
	public final Color pressColor;

	public ButtonColorListener(Color savedColor, ImageButton button, Color pressColor) {
		this.savedColor = savedColor;
		this.button = button;
		this.pressColor = pressColor;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		Color color = this.button.getImage().getColor();
		// The current colour is copied before the in-place mul, which changes the image's own
		// Color object.
		savedColor.set(color);
		color.mul(pressColor);
		// Returning true claims the touch, which is what makes touchUp arrive.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.button.getImage().setColor(savedColor);
	}
}
