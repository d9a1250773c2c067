/*
 * Reward reveal dialog that lays reward items out at fixed positions and animates them away when
 * they are collected. setRewards picks a position table by reward count, and show fades the dialog
 * in and plays the gift animations. The receive button plays a staggered exit on each actor in
 * itemActors, then runs a deferred task on this dialog. hide fades out, runs the close callback
 * and then removes the dialog.
 */
package app.dialog2;

import app.actor.TaskRunner;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.games.CallbackTask;
import app.model3.Reward;
import app.tasks.ActionTask;
import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.BaseDialog;
import com.google.android.gms.internal.ads.DialogViews;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RewardDialog extends BaseDialog {

    /**
     * The position tables hold one to six layout points, and each table is symmetric about x =
     * 360; for example, two rewards sit at x 240 and 480.
     */
    public static final Vector2[] positionsOne = {
            new Vector2(360, 770),
    };

    public static final Vector2[] positionsTwo = {
            new Vector2(240, 770),
            new Vector2(480, 770),
    };

    public static final Vector2[] positionsThree = {
            new Vector2(200, 770),
            new Vector2(360, 810),
            new Vector2(520, 770),
    };

    public static final Vector2[] positionsFour = {
            new Vector2(140, 770),
            new Vector2(280, 860),
            new Vector2(440, 860),
            new Vector2(580, 770),
    };

    public static final Vector2[] positionsFive = {
            new Vector2(140, 770), // 1st
            new Vector2(280, 890), // 2nd
            new Vector2(440, 890), // 3rd
            new Vector2(580, 770), // 4th
            new Vector2(360, 720), // center
    };

    public static final Vector2[] positionsSix = {
            new Vector2(140, 860), // 1st
            new Vector2(260, 970), // 2nd
            new Vector2(460, 970), // 3rd
            new Vector2(580, 860), // 4th
            new Vector2(260, 730), // 5th
            new Vector2(460, 730), // 6th
    };

    public List<Reward> rewards;
    /**
     * Mutable copy of the chosen table, so removing entries leaves the static arrays intact,
     * though the Vector2 objects are shared.
     */
    public ArrayList slots;
    public final DialogViews view = new DialogViews();
    public final ArrayList itemActors = new ArrayList<>();

    @Override
    public void bindListeners() {
        ImageLabelButton view = (ImageLabelButton) this.view.b;
        view.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Touch is turned off first so repeated taps cannot restart the exit sequence.
                SoundPlayer.playSound("common/sound.button.click");
                ((ImageLabelButton) RewardDialog.this.view.b).setTouchable(Touchable.disabled);
                // hide
                ArrayList items = itemActors;
                // Each actor starts 0.05 s after the previous one, pops to 1.3 scale over 0.1 s,
                // then fades, shrinks and turns 30 degrees over 0.2 s.
                int i = 0;
                for (Actor itemActor : (ArrayList<Actor>) items) {
                    itemActor.addAction(Actions.sequence(
                            Actions.delay(0.05f * (i++)),
                            Actions.scaleTo(1.3f, 1.3f, 0.1f),
                            Actions.parallel(
                                    Actions.alpha(0, 0.2f, Interpolation.pow2In),
                                    Actions.scaleTo(0, 0, 0.2f, Interpolation.pow2In),
                                    Actions.rotateBy(30, 0.2f, Interpolation.pow2Out)
                            )
                    ));
                }
                // The follow-up task waits 0.2 s per item; with four items it fires after 0.8 s,
                // while the last item finishes at 0.15 + 0.3 = 0.45 s.
                addAction(Actions.delay(items.size() * 0.2f, Actions.run(new TaskRunner(9, RewardDialog.this))));
            }
        });
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/common_reward_dialog.xml");
    }

    public void setRewards(List<Reward> items) {
        rewards = items;
        // Counts above six reuse the six-slot table, and an empty list leaves slots unchanged.
        if (items.size() == 1) {
            slots = new ArrayList(Arrays.asList(positionsOne));
        }
        else if (items.size() == 2) {
            slots = new ArrayList(Arrays.asList(positionsTwo));
        }
        else if (items.size() == 3) {
            slots = new ArrayList(Arrays.asList(positionsThree));
        }
        else if (items.size() == 4) {
            slots = new ArrayList(Arrays.asList(positionsFour));
        }
        else if (items.size() == 5) {
            slots = new ArrayList(Arrays.asList(positionsFive));
        }
        else if (items.size() >= 6) {
            slots = new ArrayList(Arrays.asList(positionsSix));
        }
    }

    @Override
    public void initUI() {
        DialogViews view = this.view;
        view.a = (Group) findActor("titleGroup");
        view.b = (ImageLabelButton) findActor("receive");
        view.c = (Label) findActor("titleLabel");
        view.d = (SpineActor) findActor("gift");
    }

    @Override
    public void show() {
        // Starting from Color.CLEAR makes the dialog fully transparent before the 0.2 s fade-in.
        setColor(Color.CLEAR);
        addAction(Actions.alpha(1, 0.2f));

        SoundPlayer.playSound("common/sound.lottery.lucky");

        // The gift animations are requested in the order "enter", "open" and "opened"; the first
        // two carry task objects on this dialog, and "opened" has a true flag and no callback.
        DialogViews view = this.view;
        ((SpineActor) view.d).queueAnimation("enter", new ActionTask(7, this));
        ((SpineActor) view.d).setAnimationWithCallback("open", false,
                new CallbackTask(8, this));
        ((SpineActor) view.d).setAnimationWithCallback("opened", true, null);
    }

    /**
     * Needs initUI to have stored the title label and group; it also makes the group visible.
     */
    public void setTitle(String title) {
        DialogViews view = this.view;
        ((Label) view.c).setText(title);
        ((Group) view.a).setVisible(true);
    }

    @Override
    public void hide(Runnable closeCallback) {
        // The close callback runs after the 0.15 s fade but before removal, and HideCallback lets
        // a null callback pass through harmlessly.
        addAction(Actions.sequence(Actions.alpha(0, 0.15f), Actions.run(new HideCallback(closeCallback)), Actions.removeActor()));
    }
}
