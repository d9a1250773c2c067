/*
 * Runs one deferred step chosen by an integer kind, casting the target to the type each branch
 * expects. The steps include removing an effect, forwarding to a wrapped Runnable, clamping a
 * booster's rotation, leaving for the level screen, resetting element state, and refreshing or
 * closing dialogs. CallbackTask uses kind 6 as a quit-dialog callback. A kind whose target has the
 * wrong type throws ClassCastException.
 */
package app.tasks;


import com.badlogic.gdx.math.MathUtils;
import com.fenvabex.buildroom.ui.BuildStepPlayer;
import com.fenvabex.frame.VGame;
import com.fenvabex.screens.LevelScreen;

import java.util.HashMap;

import app.actor.TrailEffect;
import app.util.SoundPlayer;
import app.board.ShooterPanel;
import app.callback.GameMediator;
import app.callback.TaggedCallback;
import app.context.BoardContext;
import app.context.HelperElement;
import app.core.AdManager;
import app.dialog2.DailyCheckinDialog;
import app.dialog2.BuyBoosterDialog;
import app.dialog2.LotteryDialog;
import app.dialog2.SettingDialog;
import app.element.DynamicElement;
import app.pet.dialog.BuyFoodOrSoapDialog;

public final class SwitchTask implements Runnable {
    /**
     * Kinds 1 to 13 have explicit branches; any other value runs the settings-dialog default.
     */
    public final int kind;
    public final Object target;

    public SwitchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                TrailEffect effect = (TrailEffect) target;
                effect.remove();
                return;
            }
            case 2: {
                Runnable callback = (Runnable) target;
                // A null target passes the cast, so the check keeps a null callback from throwing
                // on run.
                if (callback != null) {
                    callback.run();
                }
                return;
            }
            case 3: {
                BuildStepPlayer player = (BuildStepPlayer) target;
                player.playNextStep();
                return;
            }
            case 4: {
                ShooterPanel shooter = (ShooterPanel) target;
                float rotation = shooter.ui.headerGroup.getRotation();
                // Copies the header's rotation onto the booster spine, limited to ±25 degrees: 40
                // becomes 25, -10 stays -10.
                float clamped = MathUtils.clamp(rotation, -25.0f, 25.0f);
                shooter.boosterSpine.setRotation(clamped);
                return;
            }
            case 5: {
                String musicId = SoundPlayer.currentMusic;
                // Stops the current music, if any, before leaving; the board level then goes to
                // the level screen under positionLevel.
                if (musicId != null) {
                    SoundPlayer.stopMusic(musicId);
                }
                HashMap<String, Object> extras = new HashMap<>();
                GameMediator mediator = (GameMediator) target;
                extras.put("positionLevel", mediator.context.board.level);
                mediator.game.goScreen(LevelScreen.class, extras);
                return;
            }
            case 6: {
                // Notifies the ad manager before the switch; callback.arg must be a VGame.
                AdManager.onLevelExit();
                TaggedCallback callback = (TaggedCallback) target;
                ((VGame) callback.arg).goScreen(LevelScreen.class);
                return;
            }
            case 7: {
                HelperElement element = (HelperElement) target;
                // Clearing helperLink detaches the helper from its board.
                element.board.helperLink = null;
                return;
            }
            case 8: {
                BoardContext ctx = (BoardContext) target;
                ctx.controller.changeState(3);
                return;
            }
            case 9: {
                DynamicElement element = (DynamicElement) target;
                // Undoes CallbackTask kind 5: both flags go false and any type override is
                // dropped.
                element.opened = false;
                element.closed = false;
                element.typeOverride = null;
                return;
            }
            case 10: {
                BuyFoodOrSoapDialog dialog = (BuyFoodOrSoapDialog) target;
                dialog.updateView();
                return;
            }
            case 11: {
                BuyBoosterDialog dialog = (BuyBoosterDialog) target;
                dialog.refreshRows();
                dialog.slideIn();
                return;
            }
            case 12: {
                DailyCheckinDialog dialog = (DailyCheckinDialog) target;
                // The check-in for the current day is recorded before hiding, and hide receives
                // the dialog's dismiss callback.
                dialog.dailyRewardManager.checkIn(dialog.currentDay);
                dialog.hide(DailyCheckinDialog.getDismissCallback(dialog));
                return;
            }
            case 13: {
                LotteryDialog dialog = (LotteryDialog) target;
                // As in kind 11, rows are refreshed before the slide-in so they show current data.
                dialog.refreshRows();
                dialog.slideIn();
                return;
            }
            default: {
                // Every kind outside 1 to 13 ends here and expects a SettingDialog.
                SettingDialog dialog = (SettingDialog) target;
                dialog.loadAvatar();
                return;
            }
        }
    }
}
