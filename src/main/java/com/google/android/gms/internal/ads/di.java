package com.google.android.gms.internal.ads;

/** A lottery spin: a = the wheel slot, b = the reward it lands on (merged by R8 under this name). */
public final class di {
    public final Object a;
    public final Object b;

    public di(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
