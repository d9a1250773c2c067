package com.google.android.gms.internal.ads;

/**
 * Views of a buy-food or buy-soap dialog: a happy value label, b content group.
 */
public final class b0_2 {
    public Object a;
    public Object b;
}
