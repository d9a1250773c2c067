/*
 * Per-coin callback for the buy-coin flight. Each call plays the coin sound and adds the part at
 * the given index of rewardIds to the dialog's coin row.
 */
package app.dialog2;

import app.items.CoinItem;
import app.util.SoundPlayer;
import com.fenvabex.ui.commons.FlyActorsEffect;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseRewardCallback implements FlyActorsEffect.IndexRunnable
{
    private final BuyCoinDialog dialog;
    private final List<Integer> rewardIds;

    public PurchaseRewardCallback(final BuyCoinDialog dlg, final ArrayList<Integer> ids)
    {
        this.dialog = dlg;
        this.rewardIds = ids;
    }

    @Override
    public void run(final int index)
    {
        SoundPlayer.play("common/sound.coin");
        final CoinItem coinItem = this.dialog.coinRow;

        // The sound still plays when coinRow is null; only the amount update is skipped.
        if (coinItem != null)
        {
            coinItem.addAmount(this.rewardIds.get(index));
        }
    }
}
