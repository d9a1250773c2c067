package com.google.android.gms.common.api.internal;

/**
 * A runnable that runs its owner's next step; kind picks what it does with them.
 */
public final class NextStepRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object next;

    public NextStepRunnable(int kind, Object owner, Object next) {
        this.kind = kind;
        this.owner = owner;
        this.next = next;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // the room has zoomed in: its first-visit step runs
                ((Runnable) next).run();
                break;
            case 3:
                // the boss's bad bubbles are on the board: the turn goes on
                ((Runnable) next).run();
                break;
            default:
                break;
        }
    }
}
