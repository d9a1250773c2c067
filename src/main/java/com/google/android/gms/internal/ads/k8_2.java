package com.google.android.gms.internal.ads;

/** Toast, booster dialog and reward preview views (a view holder of the game merged by R8 under this name; callers cast the fields). */
public final class k8_2 {
    public Object a;
    public Object b;
    public Object c;
}
