package com.google.android.gms.internal.ads;

/**
 * Views of a clothing item: a level label, b unlock group, c background, d image, f "new" mark,
 * n lock, o "using" mark.
 */
public final class gb_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object f;
    public Object n;
    public Object o;
}
