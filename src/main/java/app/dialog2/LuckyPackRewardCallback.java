/*
 * Called by the fly effect with an index for each coin. Each call plays the coin sound and adds
 * the part at that index of rewardIds to the dialog's coin row.
 */
package app.dialog2;

import app.util.SoundPlayer;
import com.fenvabex.ui.commons.FlyActorsEffect;

import java.util.ArrayList;
import java.util.List;

public final class LuckyPackRewardCallback implements FlyActorsEffect.IndexRunnable
{
    private final LuckyPackDialog dialog;
    private final List<Integer> rewardIds;

    public LuckyPackRewardCallback(final LuckyPackDialog dialog, final ArrayList<Integer> rewardIds)
    {
        this.dialog = dialog;
        this.rewardIds = rewardIds;
    }

    @Override
    public void run(final int index)
    {
        SoundPlayer.play("common/sound.coin");
        // An index past the end of the list throws IndexOutOfBoundsException; the list is the same
        // split that sized the effect.
        this.dialog.coinRow.addAmount(this.rewardIds.get(index));
    }
}
