package com.google.android.gms.internal.ads;

/**
 * Views of a room item's build info: its star cost, name, background, icon and star image.
 */
public final class BuildInfoViews {
    public Object starLabel;
    public Object nameLabel;
    public Object background;
    public Object icon;
    public Object starImage;
}
