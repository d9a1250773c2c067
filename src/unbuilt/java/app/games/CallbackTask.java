package app.games;

import app.tasks.SwitchTask;
import app.callback.TaggedCallback;
import app.boss.DeferredAction;
import app.dialog.MergeQuitDialog;
import app.game.SceneContext;
import app.element.DynamicElement;
import app.context.DynamicCoveringEffect;
import app.context.Element;
import app.context.BoardState;
import app.buildroom.ui.PetDialogueGroup;
import app.dialog2.FullEnergyDialog;
import app.core.AnalysisLog;
import app.dialog2.RewardDialog;
import app.ui.widgets.ImageLabelButton;

import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.appset.zzl;
import com.google.android.gms.internal.games_v2.zzab;

/**
 * Runs one of several actions chosen by kind. The target must match the cast in its case. Any kind
 * outside 0 to 8 reaches the default, which expects a FullEnergyDialog.
 */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object target;

    public CallbackTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                zzab holder = (zzab) target;
                // The flag is cleared and zzd is called under the lock on holder.a. Other code
                // synchronized on it sees both happen as one step.
                synchronized (holder.a) {
                    holder.c = false;
                    holder.zzd();
                }
                return;
            }
            case 1: {
                zaaw holder = (zaaw) target;
                holder.d.cancelAvailabilityErrorNotifications(holder.c);
                return;
            }
            case 2: {
                zabq queue = (zabq) target;
                queue.f();
                return;
            }
            case 3: {
                PetDialogueGroup group = (PetDialogueGroup) target;
                group.roleActor.setAnimation("happy", false);
                group.roleActor.setAnimationWithCallback("idle", true, null);
                String[] lines = PetDialogueGroup.helloLines;
                String chosen = PetDialogueGroup.randomLine(lines);
                group.showSpeech(chosen, 2.5f);
                return;
            }
            case 4: {
                SceneContext sceneContext = (SceneContext) target;
                TaggedCallback callback = sceneContext.root;
                // Built on the stage of the context held by the callback's target.
                MergeQuitDialog dialog = new MergeQuitDialog();
                SceneContext ctx = (SceneContext) callback.result;
                dialog.build(ctx.stage);
                // Quit runs SwitchTask kind 6, which reports the level exit and then opens the
                // level screen. Retry runs DeferredAction kind 4. Both share the same callback.
                dialog.quitCallback = new SwitchTask(6, callback);
                dialog.retryCallback = new DeferredAction(4, callback);
                return;
            }
            case 5: {
                DynamicElement element = (DynamicElement) target;
                element.opened = true;
                element.closed = false;
                return;
            }
            case 6: {
                Element element = (Element) target;
                DynamicCoveringEffect effect = new DynamicCoveringEffect(1);
                effect.board = element;
                // The effect's actor is the element's game screen. The element keeps the effect as
                // its overlay.
                BoardState state = (effect.actor = element.gameScreen).passCondition;
                element.overlayEffect = effect;
                return;
            }
            case 7: {
                zzl owner = (zzl) target;
                long expiry = owner.zza();
                // An expiry of -1 skips the check. Otherwise zze runs only when wall-clock millis
                // are strictly past the expiry.
                if (expiry != -1) {
                    Clock clock = DefaultClock.getInstance();
                    long now = clock.currentTimeMillis();
                    if (now > expiry) {
                        zzl.zze(owner.a);
                    }
                }
                return;
            }
            case 8: {
                RewardDialog dialog = (RewardDialog) target;
                ImageLabelButton button = (ImageLabelButton) dialog.view.b;
                button.setVisible(true);
                return;
            }
            default: {
                // The analytics event is logged before the dialog hides. The afterPurchase
                // callback is passed to hide.
                AnalysisLog.log("watch_ad_fill_energy");
                FullEnergyDialog dialog = (FullEnergyDialog) target;
                dialog.hide(dialog.afterPurchase);
                return;
            }
        }
    }
}
