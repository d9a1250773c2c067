package com.google.android.gms.internal.ads;

/** Level button, booster unlock and drop gift views (a view holder of the game merged by R8 under this name; callers cast the fields). */
public final class xi {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
