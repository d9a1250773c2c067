/*
 * Level-up popup that staggers its entrance animations and a later gift reveal. initUI binds the
 * layout's actors into the InfoPanel, writes the level and schedules the level badge pop-in. show
 * fades the dialog in, reveals the title group at 1 s and starts the gift animations at 2 s. The
 * receive button plays an exit on each actor in actors and the "out" animation, then runs a
 * GameTaskRunnable after a delay scaled by that list's size. hide fades out, runs an optional
 * callback and removes the dialog.
 */
package app.pet.dialog;

import app.boss.DeferredAction;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.model3.Reward;
import app.screens.success.InfoPanel;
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
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.PopDialog;
import com.google.android.gms.common.api.internal.GameTaskRunnable;

import java.util.ArrayList;
import java.util.List;

public final class PetLevelUpDialog extends PopDialog {

    /**
     * Preset layouts for one to six rewards: slotNPositions holds exactly N points.
     */
    public final static Vector2[] slot1Positions = new Vector2[]{new Vector2(360, 600)};
    public final static Vector2[] slot2Positions = new Vector2[]{new Vector2(240, 670), new Vector2(480, 670)};
    public final static Vector2[] slot3Positions = new Vector2[]{new Vector2(200, 670), new Vector2(360, 710), new Vector2(520, 670)};
    public final static Vector2[] slot4Positions = new Vector2[]{new Vector2(140, 670), new Vector2(280, 760), new Vector2(440, 760), new Vector2(580, 670)};
    public final static Vector2[] slot5Positions = new Vector2[]{new Vector2(140, 670), new Vector2(280, 790), new Vector2(440, 790), new Vector2(580, 670), new Vector2(360, 620)};
    public final static Vector2[] slot6Positions = new Vector2[]{new Vector2(140, 760), new Vector2(260, 870), new Vector2(460, 870), new Vector2(580, 760), new Vector2(260, 630), new Vector2(440, 630)};

    /**
     * Views bound in initUI; must be non-null before initUI, show and the click handler use it.
     */
    public InfoPanel ui;
    public List<Reward> pets;
    /**
     * Actors animated out, in list order, when the receive button is clicked.
     */
    public ArrayList<Actor> actors;
    public ArrayList<Vector2> rewardActors;
    /**
     * Written to levelLabel by initUI.
     */
    public int level;

    @Override
    public void bindListeners() {
        this.ui.closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // Disabling the button first keeps a second click from stacking another exit
                // sequence.
                PetLevelUpDialog.this.ui.closeButton.setTouchable(Touchable.disabled);
                ArrayList<Actor> arrayList = PetLevelUpDialog.this.actors;
                int index = 0;
                for (Actor actor : arrayList) {
                    // Actor i waits i × 0.05 s, grows to 1.3 in 0.1 s, then fades, shrinks to zero
                    // and turns 30° over 0.2 s; with four actors the last one ends at 0.15 + 0.3 =
                    // 0.45 s.
                    SequenceAction sequence = Actions.sequence(Actions.delay(((float) index) * 0.05f), Actions.scaleTo(1.3f, 1.3f, 0.1f), Actions.parallel(Actions.alpha(0f, 0.2f, Interpolation.pow2In), Actions.scaleTo(0f, 0f, 0.2f, Interpolation.pow2In), Actions.rotateBy(30f, 0.2f, Interpolation.pow2Out)));
                    actor.addAction(sequence);
                    index++;
                }
                PetLevelUpDialog.this.ui.rightPanel.setAnimation("out", false);
                // The delay is 0.2 s per actor, so four actors give 0.8 s before the
                // GameTaskRunnable runs.
                PetLevelUpDialog.this.addAction(Actions.delay(((float) arrayList.size()) * 0.2f, Actions.run(new GameTaskRunnable(6, PetLevelUpDialog.this))));
            }
        });
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/pet_levelup_dialog.xml");
    }

    @Override
    public void hide(Runnable callback) {
        // The callback runs after the 0.15 s fade but before removal; OptionalRunnable lets
        // callers pass null.
        addAction(Actions.sequence(Actions.alpha(0f, 0.15f), Actions.run(new OptionalRunnable(callback)), Actions.removeActor()));
    }

    @Override
    public void initUI() {
        InfoPanel panel = this.ui;
        panel.levelLabel = (Label) findActor("levelLabel");
        panel.levelGroup = (Group) findActor("levelGroup");
        panel.contentGroup = (Group) findActor("titleGroup");
        panel.closeButton = (ImageLabelButton) findActor("receive");
        Label titleLabel = (Label) findActor("titleLabel");
        panel.leftPanel = (SpineActor) findActor("gift");
        panel.rightPanel = (SpineActor) findActor("levelUp");
        panel.levelLabel.setText(this.level);
        // The badge starts hidden at scale 0, appears after 1 s, overshoots to 2× in 0.2 s, dips
        // to 0.8 in 0.1 s and settles at 1× over 1 s, 2.3 s in all.
        panel.levelGroup.setVisible(false);
        panel.levelGroup.setScale(0f);
        panel.levelGroup.addAction(Actions.sequence(
                Actions.delay(1f),
                Actions.visible(true),
                Actions.scaleTo(2f, 2f, 0.2f),
                Actions.scaleTo(0.8f, 0.8f, 0.1f),
                Actions.scaleTo(1f, 1f, 1f)
        ));
        panel.rightPanel.setAnimation("enter", false);
        panel.rightPanel.setAnimationWithCallback("idle", false, null);
    }

    @Override
    public void show() {
        // Alpha starts at 0 so the 0.2 s alpha action fades the dialog in; the two delayed steps
        // below run alongside this fade.
        setColor(Color.CLEAR);
        addAction(Actions.alpha(1f, 0.2f));
        addAction(Actions.sequence(Actions.delay(2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // At 2 s the gift actor is made visible and its enter, open and looping opened
                // animations are set up, with DeferredAction and ActionTask attached as callbacks.
                SoundPlayer.play("common/sound.lottery.lucky");
                InfoPanel panel = PetLevelUpDialog.this.ui;
                panel.leftPanel.setVisible(true);
                panel.leftPanel.queueAnimation("enter", new DeferredAction(8, PetLevelUpDialog.this));
                panel.leftPanel.setAnimationWithCallback("open", false, new ActionTask(5, PetLevelUpDialog.this));
                panel.leftPanel.setAnimationWithCallback("opened", true, null);
            }
        })));
        addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // The title group appears at 1 s, a second before the gift.
                PetLevelUpDialog.this.ui.contentGroup.setVisible(true);
            }
        })));
    }

    public PetLevelUpDialog() {
        throw null;
    }

    public PetLevelUpDialog(int marker) {
    }
}
