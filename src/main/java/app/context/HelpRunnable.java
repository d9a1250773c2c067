/*
 * Shows the level's help dialog, if there is one, before play starts, and then hands on to the
 * booster-unlock step. Daily challenges show nothing and never reach UnlockRunnable. A weekly
 * challenge shows its help only the first time, tracked by a saved flag, and it also skips the
 * unlock step. Ordinary levels look for a help layout file for their level number.
 */
package app.context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.core.WeeklyRewardManager;
import app.dialog2.PlayDialog;
import app.screens.success.CoinHolder;
import app.tasks.TimeFormat;

public final class HelpRunnable implements Runnable {
    public final StartRunnable start;

    public HelpRunnable(StartRunnable start) {
        this.start = start;
    }

    @Override
    public final void run() {
        BoardContext context = start.winStreak.context;
        BoardState board = context.board;
        if (!board.levelData.isDailyChallenge()) {
            boolean weekChallenge = board.levelData.isWeekChallenge();
            Stage stage = context.stage;
            if (weekChallenge) {
                if (WeeklyRewardManager.getInstance().settings.getBoolean("firstTimePlayWeeklyChallenge", true)) {
                    // The flag is cleared before the dialog is built, so the weekly help is
                    // offered only on the first weekly play.
                    WeeklyRewardManager.getInstance().settings.putBoolean("firstTimePlayWeeklyChallenge", false, true);
                    new PlayDialog("ui/help/help_weekly_challenge.xml").build(stage);
                }
            } else {
                UnlockRunnable unlock = new UnlockRunnable(context);
                int level = board.level;
                int defaultValue = PlayDialog.DEFAULT_VALUE;
                String path = TimeFormat.buildPath(level, "ui/help/help_", ".xml");
                // When the layout file exists, the unlock step runs as the dialog's close
                // callback; otherwise it runs at once. Either way, ordinary levels always reach
                // the unlock check.
                if (Gdx.files.internal(path).exists()) {
                    PlayDialog helpDialog = new PlayDialog();
                    helpDialog.views = new CoinHolder();
                    helpDialog.layoutPath = TimeFormat.buildPath(level, "ui/help/help_", ".xml");
                    ((PlayDialog) helpDialog.build(stage)).setCloseCallback(unlock);
                } else {
                    unlock.run();
                }
            }
        }
    }
}
