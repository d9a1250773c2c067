package com.android.billingclient.api;

/**
 * A runnable merged by R8 under this name; kind picks what it does with its targets.
 */
public final class j0_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public j0_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = kind;
    }

    @Override
    public void run() {
        switch (d) {
            case 2:
                // the bomb has flown into the vortex: it goes off
                ((Runnable) c).run();
                break;
            default:
                break;
        }
    }
}
