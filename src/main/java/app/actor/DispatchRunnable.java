/*
 * Runnable that performs one of two deferred steps, chosen by kind, then runs an optional
 * follow-up Runnable. The meaning of primary depends on kind: it is a TrailEffect for kind 0 and a
 * BuildRoomPanel otherwise. In both cases secondary is the follow-up and may be null.
 */
package app.actor;

import com.fenvabex.buildroom.ui.BuildRoomPanel;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public DispatchRunnable(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void run() {
        Object second = this.secondary;
        Object first = this.primary;
        switch (this.kind) {
            case 0:
                TrailEffect trail = (TrailEffect) first;
                // Clearing active stops the trail from adding points and starts its fade-out in
                // TrailEffect.act.
                trail.active = false;
                Runnable runnable = (Runnable) second;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            // Any kind other than 0 takes this branch.
            default:
                BuildRoomPanel buildRoomPanel = (BuildRoomPanel) first;
                // The top bag is refreshed before the follow-up runs, so the follow-up sees the
                // updated state.
                buildRoomPanel.buildScreen.refreshTopBag();
                Runnable runnable2 = (Runnable) second;
                if (runnable2 != null) {
                    runnable2.run();
                    return;
                }
                return;
        }
    }
}
