/*
 * Writes the lucky-pack dialog's current coin amount, prefixed with "X ", into its title label;
 * LuckyPackAdTask runs it after each pulse.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class LogXTask implements Runnable {
	public final LuckyPackDialog dialog;

	public LogXTask(LuckyPackDialog popDialog) {
		dialog = popDialog;
	}

	@Override
	public final void run() {
		Label titleLabel = dialog.views.titleLabel;
		androidx.activity.LabelText.showNumber("X ", dialog.coinAmount, titleLabel);
	}
}
