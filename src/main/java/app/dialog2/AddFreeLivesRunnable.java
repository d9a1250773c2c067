/*
 * Shows the "supply_add10Free" actor over the dialog's parent and hands it a callback that saves
 * the dialog's challenge level under "showAdd10Free". NeedMoreBubbleDialog.initUI compares that
 * setting with 0 to decide whether to offer its free button.
 */
package app.dialog2;

import app.core.PlayerStore;
import app.guide.ActorSelector;

public final class AddFreeLivesRunnable implements Runnable {
    public final NeedMoreBubbleDialog dialog;

    public AddFreeLivesRunnable(NeedMoreBubbleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        ActorSelector.getInstance().show("supply_add10Free", this.dialog.getParent(), new Runnable() {
            @Override
            public final void run() {
                PlayerStore store = PlayerStore.getInstance();
                int level = AddFreeLivesRunnable.this.dialog.challenge.level;
                store.settings.putInteger("showAdd10Free", level, true);
            }
        });
    }
}
