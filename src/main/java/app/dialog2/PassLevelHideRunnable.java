package app.dialog2;

import app.context.BoardContext;

/**
 * Runs after a paid pass. It completes the level target.
 */
public final class PassLevelHideRunnable implements Runnable {
	
    public final PassLevelResultRunnable resultRunnable;

    public PassLevelHideRunnable(PassLevelResultRunnable runnable) {
        this.resultRunnable = runnable;
    }

    @Override
    public void run() {
        BoardContext data = this.resultRunnable.callback.runnable.dialog.dialogData;
        // Setting clearedCount equal to targetCount marks the target as met. refresh then
        // makes the level panel show it.
        data.profile.targetPair.clearedCount = data.profile.targetPair.targetCount;
        data.profile.refresh();
    }
}
