package com.google.android.gms.measurement.internal;

/**
 * Views of an item: a food item (count label, image, "+" button) or the weekly challenge button
 * (time label, info label, spine); each caller casts the fields to its own views.
 */
public final class ItemViews {
    public Object a;
    public Object b;
    public Object c;
}
