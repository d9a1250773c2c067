package com.android.billingclient.api;

/**
 * A runnable merged by R8; kind picks what it does with its targets. The black hole skill's
 * bomb (kind 2) goes off once it has flown into the vortex.
 */
public final class BlackHoleBombRunnable implements Runnable {
    public final Object skill;
    public final Object element;
    public final Object bombTask;
    public final int kind;

    public BlackHoleBombRunnable(Object skill, Object element, Object bombTask, int kind) {
        this.skill = skill;
        this.element = element;
        this.bombTask = bombTask;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // the bomb has flown into the vortex: it goes off
                ((Runnable) bombTask).run();
                break;
            default:
                break;
        }
    }
}
