/*
 * Sells three coin packs. The add3, add5 and add10 buttons cost 200, 300 and 500 coins and lead to
 * add3Action, add5Action and add10Action, while a free button hides the dialog with add10Action. A
 * purchase disables the three paid buttons and goes through buyWithCoins; too few coins slides the
 * row away and opens BuyCoinDialog. initUI picks an info panel for win-streak or weekly-challenge
 * levels, sets the prices, builds the coin row, slides it in and may offer the free button. bindUI
 * fills views, which bindListeners and initUI both read.
 */
package app.dialog2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.actor.TaskRunner;
import app.assets.GameSupport;
import app.context.BoardState;
import app.core.PlayerStore;
import app.screens.success.BoostPanel;
import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.SpineActor;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;

public final class NeedMoreBubbleDialog extends BaseDialog2 {
    /**
     * Holds the widgets bindUI looks up, whose names differ from the layout names: backButton is
     * "add3Btn", rightButton is "add5Btn" and leftButton is "add10Btn".
     */
    public BoostPanel views;
    /**
     * Level being played; initUI reads its levelData and boardData, so it has to be set before
     * initUI runs, and AddFreeLivesRunnable saves its level.
     */
    public BoardState challenge;
    /**
     * Completion actions for the 200-, 300- and 500-coin packs, in that order; add10Action also
     * runs when the free button hides the dialog.
     */
    public Runnable add3Action;
    public Runnable add5Action;
    public Runnable add10Action;

    public NeedMoreBubbleDialog(boolean isCatchTouch) {
        super(isCatchTouch);
    }

    @Override
    public final void bindListeners() {
        BoostPanel panel = this.views;
        (panel.backButton).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // The 200-coin pack sends its coin to bodyImage ("add3Coin") and passes add3Action
                // on.
                if (PlayerStore.getInstance().getCoins() >= 200) {
                    // All three paid buttons are disabled so a second purchase cannot start while
                    // the first coin is in flight.
                    NeedMoreBubbleDialog.this.views.backButton.setTouchable(Touchable.disabled);
                    NeedMoreBubbleDialog.this.views.rightButton.setTouchable(Touchable.disabled);
                    NeedMoreBubbleDialog.this.views.leftButton.setTouchable(Touchable.disabled);
                    buyWithCoins(NeedMoreBubbleDialog.this, 200, NeedMoreBubbleDialog.this.views.bodyImage, NeedMoreBubbleDialog.this.add3Action);
                } else {
                    NeedMoreBubbleDialog.this.slideOut();
                    NeedMoreBubbleDialog.this.showNeedMoreDialog();
                }

            }
        });
        (panel.rightButton).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // The 300-coin pack targets tailImage ("add5Coin") with add5Action.
                if (PlayerStore.getInstance().getCoins() >= 300) {
                    NeedMoreBubbleDialog.this.views.backButton.setTouchable(Touchable.disabled);
                    NeedMoreBubbleDialog.this.views.rightButton.setTouchable(Touchable.disabled);
                    NeedMoreBubbleDialog.this.views.leftButton.setTouchable(Touchable.disabled);
                    buyWithCoins(NeedMoreBubbleDialog.this, 300, NeedMoreBubbleDialog.this.views.tailImage, NeedMoreBubbleDialog.this.add5Action);
                } else {
                    NeedMoreBubbleDialog.this.slideOut();
                    NeedMoreBubbleDialog.this.showNeedMoreDialog();
                }

            }
        });
        (panel.leftButton).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // The 500-coin pack targets headImage ("add10Coin") with add10Action.
                if (PlayerStore.getInstance().getCoins() >= 500) {
                    NeedMoreBubbleDialog.this.views.backButton.setTouchable(Touchable.disabled);
                    NeedMoreBubbleDialog.this.views.rightButton.setTouchable(Touchable.disabled);
                    NeedMoreBubbleDialog.this.views.leftButton.setTouchable(Touchable.disabled);
                    buyWithCoins(NeedMoreBubbleDialog.this, 500, NeedMoreBubbleDialog.this.views.headImage, NeedMoreBubbleDialog.this.add10Action);
                } else {
                    NeedMoreBubbleDialog.this.slideOut();
                    NeedMoreBubbleDialog.this.showNeedMoreDialog();
                }

            }
        });
        (panel.nextButton).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // Free offer: no coins are spent, and hide receives add10Action as its callback.
                NeedMoreBubbleDialog.this.hide(NeedMoreBubbleDialog.this.add10Action);
            }
        });
    }

    /**
     * Coins are spent as the first step of the coin's sequence, then it flies 0.6 s from coinRow's
     * icon to the pack's coin image; after 1 s a further action is scheduled with onBuyComplete.
     */
    public static void buyWithCoins(NeedMoreBubbleDialog dialog, int cost, Actor imageContainer, Runnable onBuyComplete) {
        RunnableAction deductCoinsAction = Actions.run(new ConsumeCoinRunnable(dialog, cost));
        SoundPlayer.play("common/sound.buy.success");
        Actor coinImage = GameSupport.findActor("coin");
        // coinRow exists only after addRows, which initUI calls.
        Vector2 startPos = dialog.coinRow.getImageStagePosition();
        coinImage.setPosition(startPos.x, startPos.y, Align.center);
        UiHelper.centerOrigin(coinImage);
        // Added to the stage so the stage coordinates from coinRow and from the target image apply
        // directly.
        dialog.getStage().addActor(coinImage);

        // The target is the centre of the pack's coin image, converted to stage coordinates.
        Vector2 endPos = imageContainer.localToStageCoordinates(new Vector2(imageContainer.getWidth() / 2.0F, imageContainer.getHeight() / 2.0F));
        coinImage.addAction(Actions.sequence(deductCoinsAction, Actions.moveToAligned(endPos.x, endPos.y, Align.center, 0.6F, Interpolation.exp5), Actions.removeActor()));
        dialog.addAction(Actions.delay(1.0F, Actions.run(new com.android.billingclient.api.LevelPlayRunnable(11, dialog, onBuyComplete, false))));
    }

    @Override
    public final void bindUI() {
        // Has to come first, because every findActor below searches the actors this layout
        // created.
        UiLoader.load(this, "ui/dialog/need_more_bubble_dialog.xml");

        this.views.titleLabel = (Label)this.findActor("reflectNumLabel");
        this.views.backButton = (ImageLabelButton)this.findActor("add3Btn");
        Group leftGroup = (Group)this.findActor("add10Group");
        Group backGroup = (Group)this.findActor("add3Group");
        Group rightGroup = (Group)this.findActor("add5Group");
        this.views.topGroup = (Group)this.findActor("buttonGroup");
        this.views.middleGroup = (Group)this.findActor("weeklyChallengeInfo");
        this.views.bottomGroup = (Group)this.findActor("winStreakInfo");

        this.views.headImage = (Image)this.findActor("add10Coin");
        this.views.bodyImage = (Image)this.findActor("add3Coin");
        this.views.tailImage = (Image)this.findActor("add5Coin");
        ImageButton closeBtn = (ImageButton)this.findActor("close");
        this.views.nextButton = (ImageLabelButton)this.findActor("add10BtnFree");
        this.views.popupPanel = (SpineActor)this.findActor("winStreak");
        this.views.leftButton = (ImageLabelButton)this.findActor("add10Btn");
        this.views.rightButton = (ImageLabelButton)this.findActor("add5Btn");
    }

    /**
     * Opens the coin shop on this dialog when a pack is unaffordable; the caller has already slid
     * the row away.
     */
    public final void showNeedMoreDialog() {
        ((BuyCoinDialog) (new BuyCoinDialog()).build(this)).setCloseCallback(new TaskRunner(11, this));
    }

    @Override
    public final void initUI() {
        BoardState currentChallenge = this.challenge;
        // Win-streak levels take priority, so a level that is both a win streak and a weekly
        // challenge shows only the win-streak info.
        if (currentChallenge.levelData.isWinStreak() && currentChallenge.levelData.getWinStreakLevels() > 0) {
            this.views.bottomGroup.setVisible(true);
            this.views.middleGroup.setVisible(false);
            // The skin follows the streak length, with 4 or more sharing skin "4"; a streak of 6
            // uses "4".
            if (currentChallenge.levelData.getWinStreakLevels() == 1) {
                this.views.popupPanel.setSkin("1");
            } else if (currentChallenge.levelData.getWinStreakLevels() == 2) {
                this.views.popupPanel.setSkin("2");
            } else if (currentChallenge.levelData.getWinStreakLevels() == 3) {
                this.views.popupPanel.setSkin("3");
            } else if (currentChallenge.levelData.getWinStreakLevels() >= 4) {
                this.views.popupPanel.setSkin("4");
            }
        } else if (currentChallenge.levelData.isWeekChallenge() && currentChallenge.boardData.reflectCount > 0) {
            this.views.bottomGroup.setVisible(false);
            this.views.middleGroup.setVisible(true);
            Label titleLabel = this.views.titleLabel;
            androidx.activity.LabelText.showNumber("+", currentChallenge.boardData.reflectCount, titleLabel);
        } else {
            this.views.bottomGroup.setVisible(false);
            this.views.middleGroup.setVisible(false);
            // With neither panel shown, the button group moves up by 50.
            this.views.topGroup.moveBy(0.0F, 50.0F);
        }

        (this.views.backButton).setText("200");
        (this.views.rightButton).setText("300");
        (this.views.leftButton).setText("500");
        // Only the coin row is built; coinRow must exist before any buyWithCoins call.
        this.addRows(false, false);
        this.slideIn();
        // The free button is offered once, outside of weekly challenges
        if (PlayerStore.getInstance().settings.getInteger("showAdd10Free").intValue() == 0 && !currentChallenge.levelData.isWeekChallenge()) {
            this.views.nextButton.setVisible(true);
            // AddFreeLivesRunnable stores the level under showAdd10Free once its actor callback
            // runs, so the check above fails next time unless the stored level is 0.
            this.addAction(Actions.delay(0.5F, Actions.run(new AddFreeLivesRunnable(this))));
        } else {
            this.views.nextButton.setVisible(false);
        }

    }
}
