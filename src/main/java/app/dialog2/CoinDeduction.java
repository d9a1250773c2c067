/*
 * Runs one step of a coin-transfer animation on a saving-coin dialog. Each step plays a coin
 * sound, adds its coins to the dialog's coin row and takes the same amount from the stored
 * saving-coin balance, never below zero. It then shows the new balance in the progress panel and
 * the title. Only the instance built with step 9 also schedules the wrap-up, which refreshes the
 * dialog, syncs the profile, restores touch and hides the dialog.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.core.PlayerStore;
import app.core.ProfileSync;
import app.util.SoundPlayer;

public final class CoinDeduction implements Runnable {
    public final SuccessSavingCoinDialog dialog;
    public final int coins;
    public final int step;

    public CoinDeduction(SuccessSavingCoinDialog dialog, int coins, int step) {
        this.dialog = dialog;
        this.coins = coins;
        this.step = step;
    }

    @Override
    public final void run() {
        SoundPlayer.play("common/sound.coin");
        this.dialog.coinRow.addAmount(this.coins);
        SuccessSavingCoinDialog dialog = this.dialog;
        int coins = this.coins;
        // Locking on the shared dialog keeps the read, subtract and write of the balance from
        // interleaving when several steps target the same dialog.
        synchronized (dialog) {
            // deduct the coins from the saved amount, never going below zero
            PlayerStore playerStore = PlayerStore.getInstance();
            int remaining = playerStore.getSavingCoins() - coins;
            // Clamps at zero: a balance of 30 with 50 coins gives remaining -20, so 0 is stored.
            int newCoins = remaining < 0 ? 0 : remaining;
            playerStore.settings.putInt("savingCoins", newCoins, true);
            // Reads the balance back after the write, so both labels show exactly what was stored.
            int savingCoins = PlayerStore.getInstance().getSavingCoins();
            dialog.view.infoPanel.setProgress(savingCoins);
            dialog.view.titleLabel.setText(savingCoins);
        }

        if (this.step == 9) {
            this.dialog.addAction(Actions.sequence(Actions.delay(0.5F), Actions.run(new Runnable() {
                @Override
                public final void run() {
                    SuccessSavingCoinDialog dialog = CoinDeduction.this.dialog;
                    dialog.refreshRows();
                    dialog.refresh();
                    ProfileSync.syncFullProfile();
                    dialog.view.frameImage.setVisible(false);
                    // Clears the buying flag and re-enables touch before the hide starts.
                    dialog.buying = false;
                    dialog.setCanTouch(true);
                    dialog.hide(dialog.getCloseCallback());
                }
            })));
        }
    }
}
