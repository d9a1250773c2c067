/*
 * Confirms leaving a level and shows what the player would lose. bindUI loads the layout and
 * stores its actors in view, initUI picks which info block to show from the BoardState given at
 * construction, and bindListeners wires resume and quit. Quit resets the win streak to 0 before
 * hiding with quitCallback, which PauseDialog sets to its own quit or retry callback.
 */
package app.dialog2;

import app.asset.GameAssets;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.context.BoardState;
import app.core.WinStreakManager;
import app.screens.success.MenuPanel;
import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.PopDialog;

public final class QuitLevelDialog extends PopDialog {

    /**
     * Run through hide when quit is chosen; resume passes null instead, so this callback never
     * runs on resume.
     */
    public Runnable quitCallback;
    public final MenuPanel view = new MenuPanel();
    public final BoardState levelInfo;

    public QuitLevelDialog(BoardState levelInfo) {
        this.levelInfo = levelInfo;
    }

    @Override
    public void bindListeners() {
        MenuPanel view = this.view;
        ((ImageLabelButton) view.anchorActor).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                hide(null);
                super.clicked(event, x, y);
            }
        });
        ((ImageLabelButton) view.footGroup).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                // Clearing the streak comes first, so it is already 0 whenever quitCallback runs.
                WinStreakManager.getInstance().setWinStreakLevel(0);
                hide(quitCallback);
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/quit_level_dialog.xml");
        MenuPanel view = this.view;
        view.titleLabel = (Label) findActor("reflectNumLabel");
        view.headerGroup = (Group) findActor("weeklyChallengeInfo");
        view.bodyGroup = (Group) findActor("winStreakInfo");
        view.iconImage = (Image) findActor("img");
        view.footGroup = (ImageLabelButton) findActor("quit");
        view.anchorActor = (ImageLabelButton) findActor("resume");
        view.targetActor = (Label) findActor("info");
        view.subPanel = (SpineActor) findActor("winStreak");
    }

    @Override
    public void initUI() {
        MenuPanel view = this.view;
        // Both info groups start hidden, and at most one is shown below.
        view.bodyGroup.setVisible(false);
        view.headerGroup.setVisible(false);

        BoardState levelInfo = this.levelInfo;
        // A win-streak level with 0 streak levels skips this branch and is handled by the later
        // ones.
        if (levelInfo.levelData.isWinStreak() && levelInfo.levelData.getWinStreakLevels() > 0) {
            view.bodyGroup.setVisible(true);
            // Streak counts 1 to 3 pick the matching skin and anything above caps at "4"; a count
            // of 7 shows skin "4".
            if (levelInfo.levelData.getWinStreakLevels() == 1) {
                view.subPanel.setSkin("1");
            } else if (levelInfo.levelData.getWinStreakLevels() == 2) {
                view.subPanel.setSkin("2");
            } else if (levelInfo.levelData.getWinStreakLevels() == 3) {
                view.subPanel.setSkin("3");
            } else if (levelInfo.levelData.getWinStreakLevels() >= 4) {
                view.subPanel.setSkin("4");
            }
        } else if (levelInfo.levelData.isWeekChallenge()) {
            // With a positive reward, such as 50, the weekly info is shown with the amount and a
            // "+" prefix; with no reward, the info label moves down 30 units instead.
            if (levelInfo.boardData.rewardAmount > 0) {
                view.headerGroup.setVisible(true);
                androidx.activity.LabelText.showNumber("+", levelInfo.boardData.rewardAmount, view.titleLabel);
            } else {
                ((Label) view.targetActor).moveBy(0, -30);
            }
            view.iconImage.setDrawable(GameAssets.getInstance().stringCache.getDrawable("interface/rewardTicket"));
        } else {
            ((Label) view.targetActor).moveBy(0, -30);
        }
    }
}
