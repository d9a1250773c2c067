/*
 * Two deferred actions, chosen by the constructor used. The panel, job and cost constructor sets
 * mode 0, which logs speed_build, re-enables touch, finishes the job, spends the cost in coins,
 * refreshes counters and syncs the profile. The index, array and actor constructor sets mode 1,
 * which removes the actor only for the array's last index.
 */
package app.room.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;

import app.core.AnalysisLog;
import app.core.PlayerStore;
import app.core.ProfileSync;
import com.fenvabex.buildroom.ui.BuildRoomPanel;

public final class SpeedBuildRunnable implements Runnable {
    public final int mode;
    public final int level;
    public final Object payload;
    public final Actor target;

    public SpeedBuildRunnable(int index, SnapshotArray savedJobs, Actor drawX) {
        mode = 1;
        this.level = index;
        this.payload = savedJobs;
        this.target = drawX;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                AnalysisLog.log("speed_build");

                BuildRoomPanel controlsPanel = (BuildRoomPanel) target;
                final CountdownGroup job = (CountdownGroup) payload;
                int cost = level;
                controlsPanel.setCanTouch(true);
                controlsPanel.finishBuildState(job);
                PlayerStore playerData = PlayerStore.getInstance();
                playerData.spendCoins(cost);
                controlsPanel.refreshCounters();
                ProfileSync.syncFullProfile();
            }
            default -> {
                // With 4 saved jobs, only index 3 equals size - 1 and removes the target. An empty
                // array gives -1, which no index from 0 upward matches.
                final int lastIndex2 = ((SnapshotArray) payload).size - 1;
                if (level == lastIndex2) {
                    target.remove();
                }
            }
        }
    }

    public SpeedBuildRunnable(BuildRoomPanel panel, CountdownGroup job, int cost) {
        mode = 0;
        this.target = panel;
        this.payload = job;
        this.level = cost;
    }
}
