/*
 * Applies one coin doubling to the lucky-pack dialog: it counts the doubling, doubles the coins,
 * pulses the main group and updates progress and background.
 */
package app.dialog2;

import app.core.AnalysisLog;
import app.screens.success.PackPanel;
import app.text.I18n;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class LuckyPackAdTask implements Runnable {
	public final LuckyPackDialog dialog;

	public LuckyPackAdTask(LuckyPackDialog popDialog) {
		dialog = popDialog;
	}

	@Override
	public final void run() {
		PackPanel views = dialog.views;
		views.priceLabel.setText(I18n.get2("vstring/label_loading"));
		AnalysisLog.log("watch_ad_get_lucky_pack");
		dialog.doubleRewardCount++;
		// Doubling compounds, so 100 coins become 200, 400 and then 800 after three runs.
		dialog.coinAmount *= 2;

		views.mainGroup.addAction(Actions.sequence(
			Actions.scaleTo(1.4f, 1.4f, 0.1f),
			Actions.scaleTo(1, 1, 0.1f),
			Actions.run(new LogXTask(dialog))
		));

		// From the fifth doubling on, the side group and bonus label are hidden; before that the
		// double button is made touchable again.
		if (dialog.doubleRewardCount >= 5) {
			views.sideGroup.setVisible(false);
			views.bonusLabel.setVisible(false);
		} else {
			views.doubleButton.setTouchable(Touchable.enabled);
		}

		views.dialogPanel.setProgress(dialog.doubleRewardCount + 1);
		dialog.showBackground(dialog.doubleRewardCount + 1);
	}
}
