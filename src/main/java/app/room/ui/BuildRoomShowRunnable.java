/*
 * Deferred panel update chosen by mode: 0 blocks touch on the build room panel, and any other
 * value refreshes its counters and shows the coin and star bars.
 */
package app.room.ui;

import com.fenvabex.buildroom.ui.BuildRoomPanel;

public final class BuildRoomShowRunnable implements Runnable {
    public final int mode;
    public final BuildRoomPanel panel;

    public BuildRoomShowRunnable(final BuildRoomPanel rightControls, final int mode) {
        this.mode = mode;
        this.panel = rightControls;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                panel.setCanTouch(false);
            }
            default -> {
                panel.refreshCounters();
                panel.coinBar.show();
                panel.starBar.show();
            }
        }
    }
}
