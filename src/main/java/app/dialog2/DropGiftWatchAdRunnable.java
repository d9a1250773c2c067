/*
 * Runs after the drop-gift ad completes and acts on the dialog's selected gift. The coin gift
 * opens a RewardDialog for DropGiftType.coin.count coins and hides the drop-gift dialog only when
 * that reward dialog closes. The moves and bomb gifts hide it at once with their own callbacks,
 * and anything else falls back to the inherited close callback.
 */
package app.dialog2;

import com.fenvabex.match3.core.enums.DropGiftType;
import com.fenvabex.reward.RewardType;

import app.actor.DropGiftItem;
import app.core.AnalysisLog;
import app.model3.Reward;

import java.util.ArrayList;

public final class DropGiftWatchAdRunnable implements Runnable {
	
    public final DropGiftClickListener clickListener;

    public DropGiftWatchAdRunnable(DropGiftClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void run() {
        AnalysisLog.log("watch_ad_get_drop_gift");
        DropGiftClickListener listener = this.clickListener;
        DropGiftDialog dialog = listener.dialog;
        DropGiftItem gift = dialog.selectedGift;
        // Gifts are matched by reference against the dialog's three items.
        if (gift == dialog.coinGift) {
            RewardDialog rewardDialog = (RewardDialog) new RewardDialog().build(listener.dialog.getStage());
            ArrayList<Reward> rewards = new ArrayList<>();
            rewards.add(new Reward(RewardType.coin, DropGiftType.coin.count));
            rewardDialog.setRewards(rewards);
            rewardDialog.setCloseCallback(new DropGiftCloseRunnable(this));
        } else if (gift == dialog.add3MovesGift) {
            dialog.hide(dialog.add3MovesCallback);
        } else if (gift == dialog.eleBombGift) {
            dialog.hide(dialog.eleBombCallback);
        } else {
            dialog.hide(DropGiftDialog.closeCallbackOf(dialog));
        }
    }
}
