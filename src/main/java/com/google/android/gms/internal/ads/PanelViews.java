package com.google.android.gms.internal.ads;

/**
 * Views of a panel: the coin shop, the delete account step and the pet gift; each caller casts the
 * fields to its own views.
 */
public final class PanelViews {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
