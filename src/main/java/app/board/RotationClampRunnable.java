/*
 * Mode 0 copies the header group's rotation onto the shooter spine, limited to -25..25 degrees;
 * any other mode sets the level's paused flag.
 */
package app.board;

import com.badlogic.gdx.math.MathUtils;

public final class RotationClampRunnable implements Runnable {
    public final int mode;
    public final ShooterPanel board;

    public RotationClampRunnable(ShooterPanel board, int mode) {
        this.mode = mode;
        this.board = board;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ShooterPanel panel = this.board;
                // A header rotation of 40 gives 25, and -10 stays -10.
                float clamped = MathUtils.clamp(panel.ui.headerGroup.getRotation(), -25.0F, 25.0F);

                panel.shooterSpine.setRotation(clamped);
                break;
            }

            default:
                this.board.level.paused = true;
        }
    }
}
