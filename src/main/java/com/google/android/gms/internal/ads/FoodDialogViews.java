package com.google.android.gms.internal.ads;

/**
 * Views of a buy-food or buy-soap dialog: its happy value label and content group.
 */
public final class FoodDialogViews {
    public Object happyValueLabel;
    public Object contentGroup;
}
