package app.dialog2;

import app.core.AdManager;
import app.core.PlayerStore;
import app.util.SoundPlayer;

// watch-ad button handler
public class PlayButtonRunnable implements Runnable {
    public final PassConditionDialog dialog;

    public PlayButtonRunnable(PassConditionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        SoundPlayer.play("common/sound.button.click");

        // Check if player has lives, and if not, show buy heart dialog
        if (PlayerStore.getInstance().getLives() > 0 || this.dialog.levelData.isDailyChallenge()) {
            AdManager.showRewardedVideo(new WatchAdRunnable(this), null);
        } else {
            new BuyHeartDialog(false).build(this.dialog.getStage());
        }
    }
}
