/*
 * Runs when a rewarded ad on the pass-condition dialog completes. It logs an event, gives the
 * level 4 pre-added moves and starts it through startLevel, which charges a ticket or life as
 * usual.
 */
package app.dialog2;

import app.core.AnalysisLog;

public final class WatchAdRunnable implements Runnable {
    public final PlayButtonRunnable playButton;

    public WatchAdRunnable(PlayButtonRunnable runnable) {
        playButton = runnable;
    }

    @Override
    public final void run() {
        AnalysisLog.log("watch_ad_passcondition");
        playButton.dialog.levelData.setPreAddMoves(4);
        PassConditionDialog.startLevel(playButton.dialog);
    }
}
