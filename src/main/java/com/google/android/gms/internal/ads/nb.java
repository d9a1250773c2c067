package com.google.android.gms.internal.ads;

/** Select room dialog views (a view holder of the game merged by R8 under this name; callers cast the fields). */
public final class nb {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
}
