package com.google.android.gms.internal.ads;

/**
 * Views of a clothing item: its unlock level, unlock group, background, image, "new" mark, lock and
 * "using" mark.
 */
public final class ClothingItemViews {
    public Object levelLabel;
    public Object unlockGroup;
    public Object background;
    public Object image;
    public Object newMark;
    public Object lock;
    public Object usingMark;
}
