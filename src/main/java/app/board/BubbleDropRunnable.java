/*
 * Runs when one spawned bubble reaches the launcher: it adds one to the shooter's count, and only
 * the bubble whose index is total - 1 also runs the optional completion callback.
 */
package app.board;

public final class BubbleDropRunnable implements Runnable {
    public final ShooterPanel shooter;

    public final int index;

    public final int total;

    public final Runnable onDone;

    public BubbleDropRunnable(ShooterPanel shooter, int index, int total, Runnable onDone) {
        this.shooter = shooter;
        this.index = index;
        this.total = total;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        shooter.increaseCount(1);
        int last = total - 1;
        if (index == last && onDone != null) {
            onDone.run();
        }
    }
}
