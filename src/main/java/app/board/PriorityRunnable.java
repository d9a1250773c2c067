/*
 * Runs a wrapped task in a way chosen by mode.
 */
package app.board;

public final class PriorityRunnable implements Runnable {
    public final int mode;
    public final Runnable task;

    public PriorityRunnable(int mode, Runnable task) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Runnable task = this.task;
                if (task != null) {
                    task.run();
                }
                break;

            }

            // Mode 1 first sets the calling thread to Android's default priority (0), then runs
            // the task with no null check, so it needs a task. Other modes skip a null task.
            case 1: {
                android.os.Process.setThreadPriority(0);
                this.task.run();
                break;

            }

            default: {
                Runnable task = this.task;
                if (task != null) {
                    task.run();
                }
                break;
            }

        }
    }
}
