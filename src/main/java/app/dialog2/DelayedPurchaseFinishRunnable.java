/*
 * Finishes a coin purchase on the BuyCoinDialog after a short pause. It queues a 0.5-second delay
 * action on the dialog, then refreshes the dialog's rows, syncs the full profile and hides the
 * loading indicator, in that order.
 */
package app.dialog2;

import app.core.ProfileSync;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public final class DelayedPurchaseFinishRunnable implements Runnable
{
    private final BuyCoinDialog dialog;

    public DelayedPurchaseFinishRunnable(final BuyCoinDialog dlg)
    {
        this.dialog = dlg;
    }

    @Override
    public void run()
    {
        final SequenceAction action = Actions.sequence(
                Actions.delay(0.5F),
                Actions.run(new Runnable() {
                    @Override
                    public void run()
                    {
                        DelayedPurchaseFinishRunnable.this.dialog.refreshRows();
                        ProfileSync.syncFullProfile();
                        BuyCoinDialog.hideLoading(DelayedPurchaseFinishRunnable.this.dialog);
                    }
                })
        );
        // The sequence advances only while the dialog is on a stage and is being acted each frame.
        this.dialog.addAction(action);
    }
}
