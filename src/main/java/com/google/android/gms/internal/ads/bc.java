package com.google.android.gms.internal.ads;

/**
 * Views of a room item's build info: a star cost label, b name label, c background, d icon,
 * f star image.
 */
public final class bc {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object f;
}
