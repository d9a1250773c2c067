package com.google.android.gms.internal.ads;

/**
 * Views of a dialog where the player chooses: consent, merge quit and head picker; each caller
 * casts the fields to its own views.
 */
public final class ChoiceDialogViews {
    public Object a;
    public Object b;
    public Object c;
}
