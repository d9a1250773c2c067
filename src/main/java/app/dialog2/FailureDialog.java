/*
 * Shown after a lost level: displays the level number and offers a retry or a paid pass. Retry
 * hides the dialog, resets the win-streak level to 0 and reloads the level data. It marks the
 * level as a win-streak level when the streak is unlocked and it is the weekend, then opens a
 * PassConditionDialog whose close callback is an ActionTask holding this dialog. Pass starts
 * PassLevelPurchaseRunnable. goToLevelScreen returns to the map or the level screen, depending on
 * where the level was opened from.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.frame.PopDialog;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.utils.LevelDataReaderAgent;
import com.fenvabex.screens.LevelScreen;

import app.callback.GameMediator;
import app.context.BoardContext;
import app.core.WinStreakManager;
import navigation.MapNavigator;
import app.tasks.ActionTask;
import app.text.I18n;
import app.ui.widgets.ImageLabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;

import java.util.HashMap;

public final class FailureDialog extends PopDialog {
	
    public GameMediator ui;
    public BoardContext dialogData;

    /**
     * A fromScreen of 1 navigates to the map with empty params; any other value opens LevelScreen
     * with positionLevel set to the board's level, e.g. level 42 gives {"positionLevel": 42}.
     */
    public static void goToLevelScreen(FailureDialog dialog) {
        BoardContext dialogData = dialog.dialogData;
        int fromScreen = dialogData.board.levelData.getFromScreen();
        HashMap<String, Object> params = new HashMap<>();
        if (fromScreen == 1) {
            MapNavigator.navigate(params);
        } else {
            params.put("positionLevel", Integer.valueOf(dialogData.board.level));
            dialogData.game.goScreen(LevelScreen.class, params);
        }
    }

    @Override
    public final void bindListeners() {
        bindClickListener((ImageLabelButton) this.ui.retryButton, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("common/sound.button.close");
                FailureDialog.this.hide(null);
                // The win-streak level is reset to 0 before the fresh level data is read and
                // flagged below.
                WinStreakManager.getInstance().setWinStreakLevel(0);
                new LevelDataReaderAgent();
                // Level data is read anew for the same board level rather than reusing the lost
                // board.
                LevelDataDefinition levelData = LevelDataReaderAgent.getLevelData(FailureDialog.this.dialogData.board.level);
                if (WinStreakManager.isStreakUnlocked() && WinStreakManager.isWeekend()) {
                    levelData.setWinStreak(true);
                    levelData.setWinStreakLevels(WinStreakManager.getInstance().getWinStreakLevel());
                }
                // The new dialog is built on the stored stage, since this dialog has already been
                // hidden above.
                PassConditionDialog newDialog = (PassConditionDialog) new PassConditionDialog(levelData).build(FailureDialog.this.dialogData.stage);
                newDialog.setCloseCallback(new ActionTask(8, FailureDialog.this));
            }
        });
        bindClickListener((ImageLabelButton) this.ui.passButton, new PassLevelPurchaseRunnable(this));
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/failure_dialog.xml");
    }

    @Override
    public final void initUI() {
        this.ui.levelLabel = (Label) findActor("levelLabel");
        ImageButton imageButton = (ImageButton) findActor("close");
        this.ui.passButton = (ImageLabelButton) findActor("pass");
        this.ui.retryButton = (ImageLabelButton) findActor("retry");
        ((Label) this.ui.levelLabel).setText(I18n.format2("vstring/game_level", Integer.valueOf(this.dialogData.board.level)));
    }
}
