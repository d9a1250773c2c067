/*
 * Runs one deferred UI step chosen by an integer kind on a target cast to the type that branch
 * needs. The steps include refreshing a button, advancing a build step, opening the level screen,
 * changing board state, revealing buttons, restarting a gift box, animating reward items into
 * their slots and playing success animations. As a Runnable, it can be queued in scene2d action
 * sequences or callbacks and run later. The target's runtime type must match the kind, or the cast
 * throws ClassCastException.
 */
package app.tasks;


import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.fenvabex.buildroom.ui.BuildStepPlayer;
import com.fenvabex.frame.VGame;
import com.fenvabex.screens.LevelScreen;
import com.fenvabex.ui.actors.MoreGamesButton;
import com.facebook.internal.ActorPair;
import com.google.android.gms.common.api.internal.GameTaskRunnable;
import com.google.android.gms.internal.ads.DialogViews;

import java.util.HashMap;
import java.util.Iterator;

import app.actor.DropGiftBox;
import app.callback.GameMediator;
import app.context.BoardContext;
import app.dialog2.FailureDialog;
import app.dialog2.LuckyPackDialog;
import app.dialog2.WeeklyChallengeLevelUpDialog;
import app.dialog2.RewardDialog;
import app.model3.Reward;
import app.model3.RewardFactory;
import app.pet.dialog.PetLevelUpDialog;
import app.ui.widgets.ProgressBar;
import app.ui.widgets.SpineActor;
import game.board.FindPathView;

public final class ActionTask implements Runnable {
    /**
     * Kinds 1 to 10 have explicit branches; any other value runs the default path-view branch.
     */
    public final int kind;
    public final Object target;

    public ActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                MoreGamesButton button = (MoreGamesButton) target;
                button.refresh();
                return;
            }
            case 2: {
                BuildStepPlayer player = (BuildStepPlayer) target;
                player.playNextStep();
                return;
            }
            case 3: {
                GameMediator mediator = (GameMediator) target;
                HashMap<String, Object> extras = new HashMap<>();
                BoardContext ctx = mediator.context;
                // Hands the board's level to the level screen under the key positionLevel;
                // SwitchTask kind 5 does the same after stopping music.
                extras.put("positionLevel", ctx.board.level);
                VGame screen = ctx.game;
                screen.goScreen(LevelScreen.class, extras);
                return;
            }
            case 4: {
                BoardContext ctx = (BoardContext) target;
                ctx.controller.changeState(10);
                return;
            }
            case 5: {
                PetLevelUpDialog dialog = (PetLevelUpDialog) target;
                dialog.ui.closeButton.setVisible(true);
                return;
            }
            case 6: {
                DropGiftBox box = (DropGiftBox) target;
                // holder.actor must be the ProgressBar and holder.content the SpineActor, or the
                // casts below throw.
                ActorPair holder = box.progressHolder;
                ((ProgressBar) holder.actor).setVisible(true);
                ProgressBar progressBar = (ProgressBar) holder.actor;
                // Sets a 0 to 20 range with progress 0 and resets elapsed to 0 while marking the
                // box active, so its timing starts fresh.
                progressBar.max = 20.0f;
                progressBar.setProgress(0.0f);
                box.active = true;
                box.elapsed = 0.0f;
                SpineActor giftActor = (SpineActor) holder.content;
                giftActor.setAnimation("idle", true);
                return;
            }
            case 7: {
                RewardDialog dialog = (RewardDialog) target;
                // Every reward removes the front entry of dialog.slots, so slots needs at least
                // one entry per reward; idx counts rewards to stagger them.
                Iterator<Reward> iterator = dialog.rewards.iterator();
                int idx = 0;
                while (iterator.hasNext()) {
                    Reward reward = iterator.next();
                    // The slot is copied into a new Vector2, so the animation works on its own
                    // copy.
                    Vector2 originSlot = new Vector2((Vector2) dialog.slots.remove(0));
                    Actor widget = RewardFactory.createRewardWidget(reward);
                    DialogViews ui = dialog.view;
                    SpineActor spineActor = (SpineActor) ui.d;
                    float startY = spineActor.getY();
                    // 1 is the libGDX center alignment, used for the start position and the move
                    // target alike.
                    int i = 1;
                    spineActor = (SpineActor) ui.d;
                    float startMidX = spineActor.getX();
                    // Each widget starts centred 20 units above the spine actor, at scale 0,
                    // rotated 60 degrees and fully transparent.
                    widget.setPosition(startMidX, startY + 20.0f, i);
                    widget.setScale(0.0f);
                    widget.setRotation(60.0f);
                    widget.getColor().a = 0.0f;
                    // Staggers the items: the first waits 0.5 s, the second 0.7 s and the third
                    // 0.9 s.
                    float staggerDelay = (idx * 0.2f) + 0.5f;
                    DelayAction delay = Actions.delay(staggerDelay);
                    Interpolation.PowOut easeOut = Interpolation.pow2Out;
                    AlphaAction fadeIn = Actions.alpha(1.0f, 0.4f, easeOut);
                    ScaleToAction scaleOut = Actions.scaleTo(1.3f, 1.3f, 0.4f, easeOut);
                    Interpolation.PowIn easeIn = Interpolation.pow2In;
                    RotateByAction spinIn = Actions.rotateBy(-60.0f, 0.4f, easeIn);
                    MoveToAction flyTo = Actions.moveToAligned(originSlot.x, originSlot.y, i, 0.4f, easeIn);
                    // For 0.4 s the widget fades in, grows to 1.3, turns back 60 degrees to
                    // upright and flies to its slot; it then shrinks to 0.9 over 0.2 s and settles
                    // at 1.0 over 0.1 s.
                    ParallelAction popParallel = Actions.parallel(fadeIn, scaleOut, spinIn, flyTo);
                    ScaleToAction settleScale = Actions.scaleTo(0.9f, 0.9f, 0.2f);
                    ScaleToAction finalScale = Actions.scaleTo(1.0f, 1.0f, 0.1f);
                    Action cleanup = Actions.run(new GameTaskRunnable(7, widget));
                    SequenceAction sequence = Actions.sequence(delay, popParallel, settleScale, finalScale, cleanup);
                    widget.addAction(sequence);
                    dialog.addActor(widget);
                    dialog.itemActors.add(widget);
                    idx++;
                }
                return;
            }
            case 8: {
                FailureDialog dialog = (FailureDialog) target;
                FailureDialog.goToLevelScreen(dialog);
                return;
            }
            case 9: {
                LuckyPackDialog dialog = (LuckyPackDialog) target;
                // Only touch input is turned off; the button stays visible.
                dialog.views.doubleButton.setTouchable(Touchable.disabled);
                return;
            }
            case 10: {
                WeeklyChallengeLevelUpDialog dialog = (WeeklyChallengeLevelUpDialog) target;
                dialog.view.actionButton.setVisible(true);
                return;
            }
            default: {
                // Reached for every kind outside 1 to 10, such as 0 or 11; plays success once on
                // both the chick and cage sprites.
                FindPathView pathView = (FindPathView) target;
                pathView.elementActor.chickSprite.setAnimation("success", false);
                pathView.target.cageSprite.setAnimation("success", false);
                return;
            }
        }
    }
}
