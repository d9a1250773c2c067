package com.google.android.gms.internal.ads;

import app.match3.elimination.BoardTask;

/**
 * A runnable merged by R8 under this name; kind picks what it does with its targets.
 */
public final class t5_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public t5_2(int kind, Object b, Object c) {
        this.a = kind;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        switch (a) {
            case 4:
                // the boss's fail animation is over: the waiting board task runs
                ((BoardTask) c).run();
                break;
            default:
                break;
        }
    }
}
