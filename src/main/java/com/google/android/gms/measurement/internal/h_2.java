package com.google.android.gms.measurement.internal;

/**
 * Views of a food item: a count label, b image, c "+" button.
 */
public final class h_2 {
    public Object a;
    public Object b;
    public Object c;
}
