package com.google.android.gms.internal.ads;

/** Consent, merge quit and head picker views (a view holder of the game merged by R8 under this name; callers cast the fields). */
public final class l8_2 {
    public Object a;
    public Object b;
    public Object c;
}
