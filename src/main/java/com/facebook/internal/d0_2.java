package com.facebook.internal;

/**
 * Pair of views held together under one kind: b the actor, c what it shows (its region, or a
 * spine actor beside a progress bar).
 */
public final class d0_2 {
    public final int a;
    public Object b;
    public Object c;

    public d0_2(int kind) {
        this.a = kind;
    }
}
