package com.google.android.gms.internal.ads;

/**
 * Views of a popup: the toast, the booster dialog and the reward preview; each caller casts the
 * fields to its own views.
 */
public final class PopupViews {
    public Object a;
    public Object b;
    public Object c;
}
