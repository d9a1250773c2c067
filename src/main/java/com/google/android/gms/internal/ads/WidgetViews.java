package com.google.android.gms.internal.ads;

/**
 * Views of a widget: the level button, the booster unlock dialog and the drop gift dialog; each
 * caller casts the fields to its own views.
 */
public final class WidgetViews {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
