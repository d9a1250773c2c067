/*
 * Deferred touch change for the build room panel: mode 0 only blocks touch, and any other mode
 * hides the finish hint, shows the build screen's buttons, reloads build data and then allows
 * touch.
 */
package app.room.ui;

import com.fenvabex.buildroom.ui.BuildRoomPanel;

public final class BuildRoomTouchRunnable implements Runnable {
    public final int mode;
    public final BuildRoomPanel panel;

    public BuildRoomTouchRunnable(final BuildRoomPanel buildRoomPanel, final int mode) {
        this.mode = mode;
        this.panel = buildRoomPanel;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> secondPhaseTouch(panel);
            default -> firstPhaseTouch(panel);
        }
    }

    private static void firstPhaseTouch(BuildRoomPanel panel) {
        panel.setFinishHintVisible(false);
        panel.buildScreen.showButtons();
        panel.reloadBuildData();
        // Touch comes back last, after the data reload.
        panel.setCanTouch(true);
    }

    private static void secondPhaseTouch(BuildRoomPanel panel) {
        panel.setCanTouch(false);
    }
}
