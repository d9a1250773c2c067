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
 * A runnable whose kind picks what it does to its target.
 */
public final class s0_2 implements Runnable {
    public final int a;
    public final Object b;

    public s0_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void run() {
        switch (a) {
            case 1:
                // a pet of the build-step replay is pressed: the replay takes no touches until
                // the pet is let go
                ((BuildStepPlayer) b).setTouchable(Touchable.disabled);
                break;
            case 2:
                // the bonus aircraft has popped: it leaves the stage
                ((SpineActor) b).remove();
                break;
            case 3: {
                SceneContext context = (SceneContext) b;
                context.layerData.gameState.ready = true;
                context.layerData.spawnElement();
                break;
            }
            case 4: {
                MergeBoard board = (MergeBoard) b;
                MergeResultDialog dialog = new MergeResultDialog(true);
                dialog.resultData = board.state.config;
                dialog.build(board.getStage());
                break;
            }
            case 6: {
                PetLevelUpDialog dialog = (PetLevelUpDialog) b;
                dialog.hide(dialog.getCloseCallback());
                break;
            }
            case 7:
                ((RewardItem2) b).handleJudgeResult();
                break;
            case 8:
                ((FullEnergyDialog) b).slideIn();
                break;
            case 9: {
                WeeklyChallengeLevelUpDialog dialog = (WeeklyChallengeLevelUpDialog) b;
                dialog.hide(dialog.getCloseCallback());
                break;
            }
            default:
                break;
        }
    }
}
