/*
 * Pause menu for a level, with music and sound toggles plus quit and retry. bindUI loads the
 * layout and stores its actors in view, initUI sets the toggle icons and level title from current
 * state, and bindListeners wires the handlers, so all three rely on view and levelData being set
 * beforehand. Each toggle pair shows exactly one image: clicking the visible one flips the
 * SoundPlayer flag, swaps visibility and saves the choice under "_gameSetting". Quit and retry
 * branch on whether the level is a daily challenge: daily challenges change screen directly, while
 * other levels hand over to a QuitLevelDialog.
 */
package app.dialog2;

import app.asset.GameAssets;
import app.asset.PreferenceCache;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.config.GameConfig;
import app.context.BoardState;
import app.core.AdManager;
import app.screens.success.ProgressPanel;
import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.frame.PopDialog;
import com.fenvabex.screens.DailyChallengeScreen;
import com.fenvabex.screens.GameScreen;

import java.util.HashMap;

public final class PauseDialog extends PopDialog {

    public ProgressPanel view;
    /**
     * Handed to the QuitLevelDialog opened from quit or retry on non-daily levels; this dialog
     * never runs them itself.
     */
    public Runnable quitCallback, retryCallback;
    /**
     * Must be set before initUI, which reads its level number and challenge type.
     */
    public BoardState levelData;

    @Override
    public void bindListeners() {
        ProgressPanel view = this.view;
        // Clicking the music-on icon turns music off: it stops playback, shows the music-off icon
        // and saves musicOn=false.
        view.iconImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                SoundPlayer.musicOn = false;
                view.iconImage.setVisible(false);
                view.fillImage.setVisible(true);
                SoundPlayer.stopMusic();
                PreferenceCache.getPreferences("_gameSetting")
                        .putBoolean("musicOn", false, true);
                SoundPlayer.musicOn = false;
                super.clicked(event, x, y);
            }
        });
        // Reverse of the handler above; music restarts with the level track "music.level.bg"
        // rather than resuming a previous one.
        view.fillImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                SoundPlayer.musicOn = true;
                view.iconImage.setVisible(true);
                view.fillImage.setVisible(false);
                SoundPlayer.playMusic("music.level.bg", true);
                PreferenceCache.getPreferences("_gameSetting")
                        .putBoolean("musicOn", true, true);
                SoundPlayer.musicOn = true;
                super.clicked(event, x, y);
            }
        });
        // The sound toggle works like the music one, but only the flag and the saved soundOn
        // preference change; nothing is stopped.
        view.shadowImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                SoundPlayer.soundOn = false;
                view.shadowImage.setVisible(false);
                view.glowImage.setVisible(true);
                PreferenceCache.getPreferences("_gameSetting")
                        .putBoolean("soundOn", false, true);
                SoundPlayer.soundOn = false;
                super.clicked(event, x, y);
            }
        });
        view.glowImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                SoundPlayer.soundOn = true;
                view.shadowImage.setVisible(true);
                view.glowImage.setVisible(false);
                PreferenceCache.getPreferences("_gameSetting")
                        .putBoolean("soundOn", true, true);
                SoundPlayer.soundOn = true;
                super.clicked(event, x, y);
            }
        });
        view.rightButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                if (levelData.levelData.isDailyChallenge()) {
                    // A daily challenge retry shows an ad, resumes the last music if any, and
                    // restarts GameScreen with the same levelData.
                    AdManager.showAd();

                    // resume last music
                    String currentMusic = SoundPlayer.currentMusic;
                    if (currentMusic != null) {
                        SoundPlayer.resumeMusic(currentMusic);
                    }

                    HashMap<String, Object> args = new HashMap<>();
                    args.put("levelData", levelData.levelData);
                    GameHolder.get().goScreen(GameScreen.class, args);
                } else {
                    // Read before remove(), since a removed actor no longer has a stage; the null
                    // check skips the follow-up dialog if this one is already off stage.
                    Stage stage = getStage();
                    if (stage != null) {
                        ((QuitLevelDialog) new QuitLevelDialog(levelData).build(stage)).quitCallback = retryCallback;
                    }
                    // Removed immediately rather than through hide(), leaving only the quit-level
                    // dialog on screen.
                    remove();
                }
            }
        });
        view.leftButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");

                if (levelData.levelData.isDailyChallenge()) {
                    // A daily challenge quit returns to DailyChallengeScreen without
                    // auto-advancing, passing the screen the level came from.
                    AdManager.showAd();

                    // resume last music
                    String currentMusic = SoundPlayer.currentMusic;
                    if (currentMusic != null) {
                        SoundPlayer.resumeMusic(currentMusic);
                    }

                    HashMap<String, Object> val = new HashMap<>();
                    val.put("autoMoveToNextChallenge", false);
                    val.put("from",  levelData.levelData.getFromScreen());
                    GameHolder.get().goScreen(DailyChallengeScreen.class, val);
                } else {
                    ((QuitLevelDialog) new QuitLevelDialog(levelData).build(getStage())).quitCallback = quitCallback;
                    remove();
                }
            }
        });
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/pause_dialog.xml");
        ProgressPanel view = this.view;
        view.titleLabel = (Label) findActor("levelLabel");
        view.frameImage = (Image) findActor("img");
        view.fillImage = (Image) findActor("musicOff");
        view.iconImage = (Image) findActor("musicOn");
        view.glowImage = (Image) findActor("soundOff");
        view.shadowImage = (Image) findActor("soundOn");
        ImageButton button = (ImageButton) findActor("close");
        view.leftButton = (ImageLabelButton) findActor("quit");
        view.rightButton = (ImageLabelButton) findActor("retry");
    }

    @Override
    public void initUI() {
        BoardState levelData = this.levelData;
        // Weekly challenge levels show the reward ticket image in place of the default one.
        if (levelData.levelData.isWeekChallenge()) {
            view.frameImage.setDrawable(GameAssets.getInstance().stringCache.getDrawable("interface/rewardTicket"));
        }

        // The icon pairs start out matching the current SoundPlayer flags, which the toggle
        // handlers keep in step.
        if (SoundPlayer.musicOn) {
            view.iconImage.setVisible(true);
            view.fillImage.setVisible(false);
        } else {
            view.iconImage.setVisible(false);
            view.fillImage.setVisible(true);
        }
        if (SoundPlayer.soundOn) {
            view.shadowImage.setVisible(true);
            view.glowImage.setVisible(false);
        } else {
            view.shadowImage.setVisible(false);
            view.glowImage.setVisible(true);
        }
        // Level 12 shows as "~12~", and only when GameConfig.showLevelNumber is on.
        view.titleLabel.setVisible(GameConfig.showLevelNumber);
        view.titleLabel.setText("~" + levelData.level + "~");
    }
}
