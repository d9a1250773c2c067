/*
 * Runs once the coin fly animation finishes. After a half-second delay, queued on the dialog's own
 * actions, it refreshes the dialog's rows and then syncs the full profile.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.core.ProfileSync;

public final class DelayedFinishTask implements Runnable {
    public final MergeResultDialog dialog;

    public DelayedFinishTask(MergeResultDialog mergeResultDialog) {
        this.dialog = mergeResultDialog;
    }

    @Override
    public void run() {
        this.dialog.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // The refresh comes before the sync, so the rows show the credited coins before
                // the profile upload starts.
                DelayedFinishTask.this.dialog.refreshRows();
                ProfileSync.syncFullProfile();
            }
        })));
    }
}
