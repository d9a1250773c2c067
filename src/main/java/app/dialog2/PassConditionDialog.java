/*
 * Shows a level's pass condition before play: the title, a weekly or win-streak badge, a target
 * description, earned stars, and the play and watch-ad buttons. The play button needs lives unless
 * the level is a daily, weekly or unlimited-life level. It then hides the dialog and calls
 * startLevel, which charges a ticket or a life and opens GameScreen with the level definition. The
 * watch-ad path runs PlayButtonRunnable and then WatchAdRunnable, which also ends in startLevel.
 * bindListeners uses ui.actionButton and ui.innerPanel, which initUI assigns, so they must be set
 * before listeners are bound.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.frame.PopDialog;
import com.fenvabex.match3.core.entity.LevelData;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.entity.PassCondition;
import com.fenvabex.match3.utils.PassConditionResources;
import com.fenvabex.screens.GameScreen;
import app.screens.success.TaskPanel;
import app.ui.widgets.ButtonActor;
import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.SpineActor;
import app.config.GameConfig;
import app.core.AdManager;
import app.core.AnalysisLog;
import app.core.PlayerStore;
import app.text.I18n;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.guide.ActorSelector;

import java.util.HashMap;

/**
 * Dialog showing pass conditions for a level.
 */
public class PassConditionDialog extends PopDialog {
    /**
     * Holds the looked-up actors; iconImage, frameImage and markImage hold the first, second and
     * third star images.
     */
    public final TaskPanel ui;
    public final int level;
    public final LevelDataDefinition levelData;
    public final PassCondition passCondition;

    public PassConditionDialog(LevelDataDefinition levelData) {
        this.ui = new TaskPanel();
        this.levelData = levelData;
        // Level number and pass condition are read from the definition once, when the dialog is
        // built.
        this.level = levelData.getLevel();
        this.passCondition = levelData.getPassCondition();
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/passcondition_dialog.xml");
    }

    @Override
    public void bindListeners() {
        // Play/start level button
        bindClickListener(ui.actionButton, new Runnable() {
            public final void run() {
                SoundPlayer.play("common/sound.button.click");
                
                // Check if player has lives, otherwise show buy heart dialog
                if (PlayerStore.getInstance().getLives() > 0 || levelData.isDailyChallenge()
                        || levelData.isWeekChallenge() || levelData.isUnlimitedLife()) {
                    // Removing the listeners stops further taps during the hide animation from
                    // starting the level a second time.
                    ui.actionButton.clearListeners();
                    hide(new Runnable() {
                        public final void run() {
                            startLevel(PassConditionDialog.this);
                        }
                    });
                } else {
                    // Without lives on a level that needs them, a BuyHeartDialog opens on the same
                    // stage and this dialog stays open.
                    new BuyHeartDialog(false).build(getStage());
                }
            }
        });

        // Watch-ad button
        bindClickListener(ui.innerPanel, new PlayButtonRunnable(this));
    }

    @Override
    public void initUI() {
        // Maps layout actor names to panel fields: watchAd to innerPanel, star1 to star3 to the
        // three star images, play to actionButton, and weeklyChallenge and winStreak to cardPanelA
        // and cardPanelB.
        ui.titleLabel = (Label) findActor("levelLabel");
        ui.descLabel = (Label) findActor("targetDescLabel");
        Group descGroup = (Group) findActor("descGroup");
        Group starGroup = (Group) findActor("starGroup");
        ui.innerPanel = (ButtonActor) findActor("watchAd");
        ui.iconImage = (Image) findActor("star1");
        ui.frameImage = (Image) findActor("star2");
        ui.markImage = (Image) findActor("star3");
        ImageButton closeButton = (ImageButton) findActor("close");
        ui.actionButton = (ImageLabelButton) findActor("play");
        ui.cardPanelA = (SpineActor) findActor("weeklyChallenge");
        ui.cardPanelB = (SpineActor) findActor("winStreak");
        
        // Set level title or challenge title
        if (levelData.isDailyChallenge()) {
            ui.titleLabel.setText(I18n.get2("vstring/title_daily_challenge"));
            // Both challenge titles use a 0.9 font scale; only the weekly one also shows
            // cardPanelA.
            ui.titleLabel.setFontScale(0.9f);
        } else if (levelData.isWeekChallenge()) {
            ui.titleLabel.setText(I18n.get2("vstring/title_weekly_challenge"));
            ui.titleLabel.setFontScale(0.9f);
            ui.cardPanelA.setVisible(true);
        } else {
            ui.titleLabel.setText(I18n.format2("vstring/game_level", Integer.valueOf(level)));
        }

        // Set win streak skin
        if (levelData.isWinStreak()) {
            ui.cardPanelB.setVisible(true);

            int winStreakLevels = levelData.getWinStreakLevels();
            // Streak counts 1 to 3 pick the skin of the same name, and 4 or more share skin "4". A
            // count of 0 or less leaves the panel visible with its skin unchanged.
            if (winStreakLevels == 1) {
                ui.cardPanelB.setSkin("1");
            } else if (winStreakLevels == 2) {
                ui.cardPanelB.setSkin("2");
            } else if (winStreakLevels == 3) {
                ui.cardPanelB.setSkin("3");
            } else if (winStreakLevels >= 4) {
                ui.cardPanelB.setSkin("4");
            }
        } else {
            ui.cardPanelB.setVisible(false);
        }

        // Set pass condition description
        String desc = PassConditionResources.getGameTypeImagePath(passCondition);
        ui.descLabel.setText(I18n.get2(desc));

        // Show stars
        int maxPassedLevel = PlayerStore.getInstance().buildGameState().user.passLevel;
        // This local LevelData shadows the field: it is the player's saved record for the level,
        // while this.levelData is the level definition.
        LevelData levelData = PlayerStore.getInstance().getLevelInfo(this.level);
        int starNum = 0;
        // Daily challenges always show zero stars. Otherwise the saved starNum is used, and with
        // no saved record a level at or below the passed level gets 3 stars; for example,
        // passLevel 12 and level 10 with no record gives 3.
        if (!this.levelData.isDailyChallenge()) {
            if (levelData != null) {
                starNum = levelData.starNum;
            } else if (maxPassedLevel >= this.level) {
                starNum = 3;
            }
        }

        // Each threshold reveals one more star, so starNum 2 shows the first two.
        if (starNum >= 1)
            ui.iconImage.setVisible(true);
        if (starNum >= 2)
            ui.frameImage.setVisible(true);
        if (starNum >= 3)
            ui.markImage.setVisible(true);

        // Hide ads buttons if ads not available
        if (!AdManager.hasRewardedVideo()) {
            ui.innerPanel.setVisible(false);
            // When the ad button is hidden, the play button is shifted 100 units along y.
            ui.actionButton.moveBy(0, 100); // Adjust if ad disabled
        }
    }

    @Override
    public void show() {
        super.show();
        // After 0.7 seconds, builds a guide key from "passcondition_" and passLevel + 1. If
        // ActorSelector shows a guide for that key under the parent, the key is logged.
        addAction(Actions.delay(0.7f, Actions.run(new Runnable() {
            public final void run() {
                String s = android.support.v4.media.TextUtil.withPrefix(
                        (PlayerStore.getInstance().getPassLevel() + 1), "passcondition_");
                if (ActorSelector.getInstance().show(s, getParent(), null))
                    AnalysisLog.log(s);
            }
        })));
    }

    /**
     * Consumes a ticket or a life when needed and starts the game level.
     */
    public static void startLevel(PassConditionDialog dialog) {
        LevelDataDefinition levelData = dialog.levelData;
        // Daily challenges charge nothing. Weekly challenges take one ticket, and a ticket count
        // of 0 stays 0. Other levels take one life unless they have unlimited lives.
        if (!levelData.isDailyChallenge()) {
            if (levelData.isWeekChallenge()) {
                PlayerStore playerStore = PlayerStore.getInstance();
                int originTicket = playerStore.getTicket();
                int newTicket = originTicket - 1;
                if (newTicket < 0)
                    newTicket = 0;
                playerStore.settings.putInt("ticket", newTicket, true);
            } else if (!levelData.isUnlimitedLife()) {
                PlayerStore playerStore = PlayerStore.getInstance();
                int r = playerStore.getLives();
                // Only when lives are full is the current time saved as lastLostLifeTime. With
                // maxLives 5 and 5 lives, the time is saved and lives become 4; with 3 lives, the
                // earlier time is kept.
                if (r == GameConfig.maxLives) {
                    long t = System.currentTimeMillis();
                    playerStore.settings.putLong(true, "lastLostLifeTime", t);
                }

                r = r - 1;
                if (r < 0) {
                    r = 0;
                }

                playerStore.settings.putInt("lives", r, true);
            }
        }

        // GameScreen gets the definition under the key "levelData", including any pre-added moves
        // set by the watch-ad path.
        HashMap<String, Object> map = new HashMap();
        map.put("levelData", levelData);
        GameHolder.get().goScreen(GameScreen.class, map);
    }
}
