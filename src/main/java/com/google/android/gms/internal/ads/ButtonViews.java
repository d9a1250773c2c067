package com.google.android.gms.internal.ads;

/**
 * Views of what the player taps: the daily check-in dialog's buttons and a language item; each
 * caller casts the fields to its own views (d and f are unused).
 */
public final class ButtonViews {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object f;
}
