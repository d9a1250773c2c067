package com.google.android.gms.internal.ads;

import app.match3.elimination.BoardTask;

/**
 * A runnable that runs its owner's waiting task; kind picks what it does with them.
 */
public final class PendingTaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object task;

    public PendingTaskRunnable(int kind, Object owner, Object task) {
        this.kind = kind;
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                // the boss's fail animation is over: the waiting board task runs
                ((BoardTask) task).run();
                break;
            default:
                break;
        }
    }
}
