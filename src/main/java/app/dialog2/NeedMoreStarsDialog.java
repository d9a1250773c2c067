/*
 * Pop-up dialog whose layout has a single confirm button; clicking it plays the click sound and
 * hides the dialog with the inherited closeCallback. bindUI loads the layout and stores the button
 * in content.content, so it must run before bindListeners, which attaches the click listener to
 * that field.
 */
package app.dialog2;

import app.screens.success.CoinHolder;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.PopDialog;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.ui.widgets.ImageLabelButton;

public final class NeedMoreStarsDialog extends PopDialog {
	public final CoinHolder content = new CoinHolder();

	@Override
	public void bindUI() {
		UiLoader.load ( this, "ui/dialog/need_more_stars_dialog.xml" );
		ImageButton closeButton = (ImageButton) findActor("close");
		content.content = (ImageLabelButton) findActor("confirm");
		Label titleLabel = (Label) findActor("titleLabel");
	}

	@Override
	public void bindListeners() {
		content.content.addListener ( new ClickListener() {
			@Override
			public void clicked( InputEvent event, float x, float y ) {
				SoundPlayer.play ( "common/sound.button.click" );
				NeedMoreStarsDialog.this.hide ( NeedMoreStarsDialog.this.closeCallback );
			}
		} );
	}
}
