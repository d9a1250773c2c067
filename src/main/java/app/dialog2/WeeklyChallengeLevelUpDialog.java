/*
 * Level-up dialog for the weekly challenge. show fades the dialog in over 0.2 seconds, shows the
 * title group at 1 second and starts the gift animations at 2 seconds. initUI sets the level
 * number and pops the level group in after 1 second. The receive button disables itself, animates
 * each reward actor out one after another and plays the level-up "out" animation. After a delay it
 * runs a GameTaskRunnable given 9 and this dialog. rewardActors is read on that click and must
 * hold the reward actors by then.
 */
package app.dialog2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.PopDialog;
import app.screens.success.TimerPanel;
import app.model3.Reward;
import app.boss.DeferredAction;
import app.tasks.ActionTask;
import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.SpineActor;
import app.util.SoundPlayer;
import app.util.UiLoader;

import java.util.ArrayList;
import java.util.List;

public class WeeklyChallengeLevelUpDialog extends PopDialog {
    /**
     * Each positionsForN array holds N layout points for N rewards, from 1 to 6; for example,
     * three rewards sit at x 200, 360 and 520, with the middle one raised to y 710.
     */
    public static final Vector2[] positionsFor1 = {new Vector2(360, 600)};
    public static final Vector2[] positionsFor2 = {new Vector2(240, 670), new Vector2(480, 670)};
    public static final Vector2[] positionsFor3 = {new Vector2(200, 670), new Vector2(360, 710), new Vector2(520, 670)};
    public static final Vector2[] positionsFor4 = {new Vector2(140, 670), new Vector2(280, 760),
            new Vector2(440, 760), new Vector2(580, 670)};
    public static final Vector2[] positionsFor5 = {new Vector2(140, 670), new Vector2(280, 790),
            new Vector2(440, 790), new Vector2(580, 670), new Vector2(360, 620)};
    public static final Vector2[] positionsFor6 = {new Vector2(140, 760), new Vector2(260, 870),
            new Vector2(460, 870), new Vector2(580, 760), 
            new Vector2(260, 630), new Vector2(440, 630)};
    /**
     * The TimerPanel's fields hold this dialog's actors, such as levelLabel, actionButton, gift
     * and the level-up actor in rightPanel.
     */
    public TimerPanel view = new TimerPanel();
    public ArrayList cards;
    public ArrayList rewardActors;
    public List<Reward> rewards;
    public int levelNumber;

    public WeeklyChallengeLevelUpDialog(int levelNumber) {
        this.levelNumber = levelNumber;
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/weekly_challenge_levelup_dialog.xml");
    }

        @Override
    public void bindListeners() {
        this.view.actionButton.addListener(new ClickListener() {
            public void clicked(InputEvent inputEvent, float f, float f2) {
                SoundPlayer.play("common/sound.button.click");
                // Disabling touch keeps a second click from restarting the reward animations and
                // the delayed task.
                WeeklyChallengeLevelUpDialog.this.view.actionButton.setTouchable(Touchable.disabled);

                ArrayList<Actor> rewardActors = WeeklyChallengeLevelUpDialog.this.rewardActors;

                for (int i = 0; i < rewardActors.size(); i++) {
                    Actor actor = rewardActors.get(i);
                    // Staggers the starts by 0.05 seconds per index, so the third actor (i = 2)
                    // waits 0.1 seconds. Each actor then grows to 1.3 in 0.1 seconds, and over the
                    // next 0.2 seconds fades, shrinks to zero and turns 30 degrees.
                    DelayAction delayAction = Actions.delay(((float) i) * 0.05f);
                    ScaleToAction scaleToAction = Actions.scaleTo(1.3f, 1.3f, 0.1f);
                    Interpolation.PowIn powIn = Interpolation.pow2In;

                    actor.addAction(Actions.sequence(
                            delayAction, 
                            scaleToAction, 
                            Actions.parallel(Actions.alpha(0.0f, 0.2f, powIn),
                                    Actions.scaleTo(0.0f, 0.0f, 0.2f, powIn),
                                    Actions.rotateBy(30, 0.2f, Interpolation.pow2Out))));
                }

                WeeklyChallengeLevelUpDialog.this.view.rightPanel.setAnimation("out", false);

                // The delay is 0.2 seconds per reward actor: 4 actors give 0.8 seconds, and an
                // empty list gives none.
                WeeklyChallengeLevelUpDialog.this.addAction(
                        Actions.delay(((float) rewardActors.size()) * 0.2f, Actions.run(
                                new com.google.android.gms.common.api.internal.GameTaskRunnable(9, WeeklyChallengeLevelUpDialog.this))));
            }
        });
    }

    @Override
    public void initUI() {
        this.view.levelLabel = (Label) findActor("levelLabel");
        this.view.levelGroup = (Group) findActor("levelGroup");
        this.view.contentGroup = (Group) findActor("titleGroup");
        this.view.actionButton = (ImageLabelButton) findActor("receive");
        Label titleLabel = (Label) findActor("titleLabel");
        this.view.gift = (SpineActor) findActor("gift");
        this.view.rightPanel = (SpineActor) findActor("levelUp");
        this.view.levelLabel.setText(this.levelNumber);
        Group levelGroup = this.view.levelGroup;

        // The group starts hidden at scale 0. After 1 second it appears, grows to 2 in 0.2
        // seconds, drops to 0.8 in 0.1 seconds and settles at 1 over 1 second.
        levelGroup.setVisible(false);
        levelGroup.setScale(0.0f);
        levelGroup.addAction(Actions.sequence(
                Actions.delay(1.0f), 
                Actions.visible(true), 
                Actions.scaleTo(2.0f, 2.0f, 0.2f), 
                Actions.scaleTo(0.8f, 0.8f, 0.1f),
                Actions.scaleTo(1.0f, 1.0f, 1.0f)));

        // animations for right
        this.view.rightPanel.setAnimation("enter", false);
        this.view.rightPanel.setAnimationWithCallback("idle", false, null);
    }

    @Override
    public void hide(Runnable completeCallback) {
        addAction(Actions.sequence(Actions.alpha(0.0f, 0.15f), 
                Actions.run(new DialogHideRunnable(completeCallback)),
                Actions.removeActor()));
    }

    @Override
    public void show() {
        // Color.CLEAR sets alpha to 0 so the 0.2-second fade to 1 is visible. Actions added
        // separately run side by side, so the 1-second and 2-second delays count from the same
        // start.
        setColor(Color.CLEAR);
        addAction(Actions.alpha(1.0f, 0.2f));
        addAction(Actions.sequence(Actions.delay(1.0f), Actions.run(new Runnable() {
            public void run() {
                view.contentGroup.setVisible(true);
            }
        })));
        addAction(Actions.sequence(Actions.delay(2.0f), Actions.run(new Runnable() {
            public void run() {
                SoundPlayer.play("common/sound.lottery.lucky");
                view.gift.setVisible(true);
                // The gift queues "enter" with a DeferredAction given 13, plays "open" with an
                // ActionTask given 10, then sets "opened" with looping on.
                view.gift.queueAnimation("enter", new DeferredAction(13, WeeklyChallengeLevelUpDialog.this));
                view.gift.setAnimationWithCallback("open", false, new ActionTask(10, WeeklyChallengeLevelUpDialog.this));
                view.gift.setAnimationWithCallback("opened", true, null);
            }
        })));
    }
}
