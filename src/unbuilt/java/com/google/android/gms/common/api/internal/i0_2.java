package com.google.android.gms.common.api.internal;

/**
 * A runnable whose kind picks what it does: 1 runs the next step once the room has zoomed in.
 */
public final class i0_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public i0_2(int kind, Object target, Object next) {
        this.a = kind;
        this.b = target;
        this.c = next;
    }

    @Override
    public void run() {
        switch (a) {
            case 1:
                ((Runnable) c).run();
                break;
            default:
                break;
        }
    }
}
