package com.google.android.gms.common.api.internal;

/**
 * A runnable merged by R8 under this name; kind picks what it does with its targets.
 */
public final class i0_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public i0_2(int kind, Object b, Object c) {
        this.a = kind;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        switch (a) {
            case 1:
                // the room has zoomed in: its first-visit step runs
                ((Runnable) c).run();
                break;
            case 3:
                // the boss's bad bubbles are on the board: the turn goes on
                ((Runnable) c).run();
                break;
            default:
                break;
        }
    }
}
