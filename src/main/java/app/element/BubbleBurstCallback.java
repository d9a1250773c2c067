package app.element;

import app.board.ShooterPanel;
import app.util.SoundPlayer;

/**
 * Runs as each eleWhite arrives at the shooter panel: plays the bubble sound and
 * increases the count by one. After the last one, loads a preview if the shooter
 * has no next shot and runs the finish callback.
 */
public final class BubbleBurstCallback implements Runnable {
    public final ShooterPanel board;
    public final int index;
    public final int total;
    public final Runnable onAllBurst;

    public BubbleBurstCallback(ShooterPanel board, int index, int total, Runnable onAllBurst) {
        this.board = board;
        this.index = index;
        this.total = total;
        this.onAllBurst = onAllBurst;
    }

    @Override
    public void run() {
        SoundPlayer.play("game/sound.incr.bubble");
        ShooterPanel shooter = this.board;
        shooter.increaseCount(1);

        // Only the arrival with index total − 1 loads a preview and runs the finish. Earlier
        // arrivals only add one to the count.
        if (this.index == this.total - 1) {
            // A preview is loaded only when the shooter has no next shot, so an existing shot is
            // kept.
            if (shooter.nextShot == null) {
                shooter.loadPreview(shooter.takePreviewMap());
            }
            if (this.onAllBurst != null) {
                this.onAllBurst.run();
            }
        }
    }
}
