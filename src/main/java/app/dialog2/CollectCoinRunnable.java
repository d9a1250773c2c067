/*
 * Runs as one flying coin lands: it plays a sound, credits amount to the dialog's coin row and
 * takes amount from the stored saving coins without going below zero. The coin with index 9 waits
 * 0.5 s, then resets ownedCoins, redraws rows and progress, syncs the profile and releases the
 * purchase lock.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.core.PlayerStore;
import app.core.ProfileSync;
import app.util.SoundPlayer;

public final class CollectCoinRunnable implements Runnable {
	public final BuySavingCoinDialog dialog;
	public final int amount;
	public final int index;

	public CollectCoinRunnable(BuySavingCoinDialog dialog, int amount, int count) {
		this.dialog = dialog;
		this.amount = amount;
		this.index = count;
	}

	@Override
	public void run() {
		SoundPlayer.play("common/sound.coin");
		dialog.coinRow.addAmount(amount);
		synchronized (dialog) {
			PlayerStore store = PlayerStore.getInstance();
			// E.g. 250 stored minus 100 stores 150; 50 stored minus 100 stores 0.
			int remaining = store.getSavingCoins() - amount;
			int stored = remaining < 0 ? 0 : remaining;
			store.settings.putInteger("savingCoins", stored, true);
			int current = PlayerStore.getInstance().getSavingCoins();
			dialog.view.bonusPanel.setProgress(current);
			dialog.view.levelLabel.setText(current);
		}
		// the last coin resets the dialog once it has landed
		if (index == 9) {
			dialog.addAction(Actions.sequence(Actions.delay(0.5F), Actions.run(new Runnable() {
				@Override
				public void run() {
					dialog.ownedCoins = 0;
					dialog.refreshRows();
					dialog.refresh();
					ProfileSync.syncFullProfile();
					dialog.view.heartIcon.setVisible(false);
					dialog.buying = false;
					dialog.setCanTouch(true);
				}
			})));
		}

	}
}
