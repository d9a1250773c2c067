/*
 * Runs one of eight game steps, picked by kind (1 to 4 and 6 to 9), on target, which each case
 * casts to the type it needs; any other kind does nothing. Cases 6 and 9 hide their dialog and
 * pass it the dialog's own close callback.
 */
package com.google.android.gms.common.api.internal;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.fenvabex.buildroom.ui.BuildStepPlayer;

import app.dialog.MergeResultDialog;
import app.game.SceneContext;
import app.ui.widgets.SpineActor;
import app.dialog2.FullEnergyDialog;
import app.dialog2.WeeklyChallengeLevelUpDialog;
import app.pet.dialog.PetLevelUpDialog;
import app.reward.RewardItem2;
import i3.MergeBoard;

/**
 * A runnable of a game step; its kind picks what it does to its target.
 */
public final class GameTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public GameTaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // a pet of the build-step replay is pressed: the replay takes no touches until
                // the pet is let go
                ((BuildStepPlayer) target).setTouchable(Touchable.disabled);
                break;
            case 2:
                // the bonus aircraft has popped: it leaves the stage
                ((SpineActor) target).remove();
                break;
            case 3: {
                // The layer's game state is marked ready before the new element is spawned.
                SceneContext context = (SceneContext) target;
                context.layerData.gameState.ready = true;
                context.layerData.spawnElement();
                break;
            }
            case 4: {
                MergeBoard board = (MergeBoard) target;
                // The result dialog takes the board's state config as its data and is built on the
                // board's stage.
                MergeResultDialog dialog = new MergeResultDialog(true);
                dialog.resultData = board.state.config;
                dialog.build(board.getStage());
                break;
            }
            case 6: {
                PetLevelUpDialog dialog = (PetLevelUpDialog) target;
                // Hiding with getCloseCallback lets the pet dialog's own close step follow the
                // hide.
                dialog.hide(dialog.getCloseCallback());
                break;
            }
            case 7:
                ((RewardItem2) target).handleJudgeResult();
                break;
            case 8:
                ((FullEnergyDialog) target).slideIn();
                break;
            case 9: {
                WeeklyChallengeLevelUpDialog dialog = (WeeklyChallengeLevelUpDialog) target;
                // As in case 6, the dialog hides and then runs its close callback.
                dialog.hide(dialog.getCloseCallback());
                break;
            }
            default:
                break;
        }
    }
}
