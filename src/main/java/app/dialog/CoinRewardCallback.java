/*
 * Plays the coin sound and credits one part of the reward each time a coin in the fly animation
 * lands. Index i selects that coin's amount from the list.
 */
package app.dialog;

import app.util.SoundPlayer;

import com.fenvabex.ui.commons.FlyActorsEffect;

import java.util.ArrayList;
import java.util.List;

public final class CoinRewardCallback implements FlyActorsEffect.IndexRunnable {
    public final MergeResultDialog dialog;
    public final List coins;

    public CoinRewardCallback(MergeResultDialog mergeResultDialog, ArrayList list) {
        this.dialog = mergeResultDialog;
        this.coins = list;
    }

    @Override
    public void run(int i) {
        SoundPlayer.play("common/sound.coin");
        // The list and the effect's coin count both come from the same splitDecimal result, so
        // every index the effect passes stays inside the list.
        this.dialog.coinRow.addAmount((Integer) coins.get(i));
    }
}
