/*
 * Runs one deferred UI step chosen by an integer kind, such as a pet greeting, building a quit
 * dialog, toggling an element's flags, attaching a covering effect or closing a dialog. The shared
 * target is cast to the type each branch expects, so kind and target must match or the cast throws
 * ClassCastException. Being a Runnable, it can be stored as a dialog callback and run later.
 */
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


public final class CallbackTask implements Runnable {
    /**
     * Kinds 3, 4, 5, 6 and 8 have their own branches; any other value runs the default full-energy
     * branch.
     */
    public final int kind;
    public final Object target;

    public CallbackTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                PetDialogueGroup group = (PetDialogueGroup) target;
                // Plays the happy animation once, then sets a looping idle animation, and shows a
                // random hello line.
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
                MergeQuitDialog dialog = new MergeQuitDialog();
                // The stage comes from the root callback's result, not from the target context
                // itself.
                SceneContext ctx = (SceneContext) callback.result;
                dialog.build(ctx.stage);
                // Quit runs SwitchTask kind 6, which notifies the ad manager and opens the level
                // screen from callback.arg; retry runs DeferredAction kind 4.
                dialog.quitCallback = new SwitchTask(6, callback);
                dialog.retryCallback = new DeferredAction(4, callback);
                return;
            }
            case 5: {
                DynamicElement element = (DynamicElement) target;
                // SwitchTask kind 9 undoes this by clearing both flags and the type override.
                element.opened = true;
                element.closed = false;
                return;
            }
            case 6: {
                Element element = (Element) target;
                DynamicCoveringEffect effect = new DynamicCoveringEffect(1);
                effect.board = element;
                // The effect's actor is set to the element's game screen inside this assignment
                // expression.
                BoardState state = (effect.actor = element.gameScreen).levelState;
                element.overlayEffect = effect;
                return;
            }
            case 8: {
                RewardDialog dialog = (RewardDialog) target;
                ImageLabelButton button = (ImageLabelButton) dialog.view.b;
                button.setVisible(true);
                return;
            }
            default: {
                // Logs the analytics event first, then hides the dialog and passes its
                // afterPurchase value to hide.
                AnalysisLog.log("watch_ad_fill_energy");
                FullEnergyDialog dialog = (FullEnergyDialog) target;
                dialog.hide(dialog.afterPurchase);
                return;
            }
        }
    }
}
