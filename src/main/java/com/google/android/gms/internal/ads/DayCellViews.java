package com.google.android.gms.internal.ads;

/** Views of a daily check-in day cell: its day label, cover, ok mark and reward image (a is unused). */
public final class DayCellViews {
    public Object a;
    public Object label;
    public Object cover;
    public Object okMark;
    public Object rewardImage;
}
