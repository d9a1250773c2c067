package com.google.android.gms.internal.ads;

/** Coin shop, delete account and pet gift views (a view holder of the game merged by R8 under this name; callers cast the fields). */
public final class n7 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
