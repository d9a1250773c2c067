package com.google.android.gms.internal.ads;

/** Reward, pack, booster and food dialog views (a view holder of the game merged by R8 under this name; callers cast the fields). */
public final class e4_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
