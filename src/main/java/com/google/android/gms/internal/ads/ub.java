package com.google.android.gms.internal.ads;

/** Daily check-in day cell views (a view holder of the game merged by R8 under this name; callers cast the fields). */
public final class ub {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object f;
}
