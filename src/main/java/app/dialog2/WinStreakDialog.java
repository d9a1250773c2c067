/*
 * Win-streak dialog that leads into a level. On a weekend, initUI shows the countdown group,
 * switches the reward image for the current streak level (1, 2, 3, or 4 and above) to its "On"
 * drawable and centres the role image vertically on it. Otherwise it shows the not-open group. act
 * keeps the countdown label updated on weekends. The play button marks the level definition as a
 * win-streak level when the streak is unlocked and it is the weekend, then opens a
 * PassConditionDialog on the same stage without hiding this one.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.frame.BaseDialog;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import app.views.WinStreakWidgets;
import app.ui.widgets.ImageLabelButton;
import app.core.WinStreakManager;
import app.asset.GameAssets;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;

public class WinStreakDialog extends BaseDialog {
    public final LevelDataDefinition levelData;
    /**
     * The widget fields are cast back to Label, Group and Image wherever they are used.
     */
    public final WinStreakWidgets widgets=new WinStreakWidgets();

    @Override
    public void act(float deltaTime) {
        super.act(deltaTime);

        // The label updates every frame only on weekends; otherwise it keeps whatever text it has.
        if (WinStreakManager.getInstance().isWeekend()) {
            ((Label) widgets.timeLabel).setText(WinStreakManager.getWeekendCountdownText());
        }
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/win_streak_dialog.xml");
    }

    @Override
    public void bindListeners() {
        bindClickListener((ImageLabelButton) widgets.playButton, new Runnable() {
            public void run() {
                SoundPlayer.play("common/sound.button.click");
                Stage stage = getStage();
                // Both conditions are needed. This is the same levelData object the
                // PassConditionDialog receives, so its win-streak badge follows these settings,
                // and nothing here sets the flag back to false.
                if (WinStreakManager.getInstance().isStreakUnlocked()
                        && WinStreakManager.getInstance().isWeekend()) {
                    levelData.setWinStreak(true);
                    levelData.setWinStreakLevels(WinStreakManager.getInstance().getWinStreakLevel());
                }

                new PassConditionDialog(levelData).build(stage);
            }
        });
    }

    @Override
    public void initUI() {
        widgets.timeLabel = (Label) findActor("timeLabel");
        widgets.notOpenGroup = (Group) findActor("notOpenGroup");
        widgets.timeGroup = (Group) findActor("timeGroup");
        widgets.reward1 = (Image) findActor("reward1");
        widgets.reward2 = (Image) findActor("reward2");
        widgets.reward3 = (Image) findActor("reward3");
        widgets.reward4 = (Image) findActor("reward4");
        widgets.role = (Image) findActor("role");
        ImageButton closeButton = (ImageButton) findActor("close");
        ImageLabelButton notOpenButton = (ImageLabelButton) findActor("notOpen");
        widgets.playButton = (ImageLabelButton) findActor("play");
        Label titleLabel = (Label) findActor("title");

        if (WinStreakManager.getInstance().isWeekend()) {
            ((Group) widgets.timeGroup).setVisible(true);
            ((Group) widgets.notOpenGroup).setVisible(false);

            // The value 1 is libGDX's Align.center, so these are centre y values. The default is
            // reward1's centre, which stays in use when the streak level is 0 or less; with level
            // 2, reward2 turns on and the role is centred on reward2.
            float roleImageY = ((Image) widgets.reward1).getY(1);
            switch (this.levelData.getWinStreakLevels()) {
                case 1:
                    ((Image) widgets.reward1).setDrawable(GameAssets.getInstance().stringCache.getDrawable("interface/winStreakRewardOn1"));
                    roleImageY = ((Image) widgets.reward1).getY(1);
                    break;
                case 2:
                    ((Image) widgets.reward2).setDrawable(GameAssets.getInstance().stringCache.getDrawable("interface/winStreakRewardOn2"));
                    roleImageY = ((Image) widgets.reward2).getY(1);
                    break;
                case 3:
                    ((Image) widgets.reward3).setDrawable(GameAssets.getInstance().stringCache.getDrawable("interface/winStreakRewardOn3"));
                    roleImageY = ((Image) widgets.reward3).getY(1);
                    break;
                default:
                    // The default branch covers 0 and below as well as 4 and above, but only 4 and
                    // above light reward4.
                    if (this.levelData.getWinStreakLevels() >= 4) {
                        ((Image) widgets.reward4).setDrawable(GameAssets.getInstance().stringCache.getDrawable("interface/winStreakRewardOn4"));
                        roleImageY = ((Image) widgets.reward4).getY(1);
                    }
                    break;
            }
            ((Image) widgets.role).setY(roleImageY, 1);
        } else {
            ((Group) widgets.timeGroup).setVisible(false);
            ((Group) widgets.notOpenGroup).setVisible(true);
        }
    }

    @Override
    public void postProcessUI() {
        // Aligns the close actor against the dialog's stage with the value 10 once the UI has been
        // built.
        UiHelper.alignToStage(close, this.getStage(), 10);
    }

    /**
     * Keeps the level definition that the play button later changes and passes to
     * PassConditionDialog.
     */
    public WinStreakDialog(LevelDataDefinition levelData) {
        this.levelData = levelData;
        levelData.getLevel();
    }
}
