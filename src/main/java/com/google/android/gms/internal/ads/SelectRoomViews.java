package com.google.android.gms.internal.ads;

/** Views of the select room dialog: its bottom, button, content and title groups and its background. */
public final class SelectRoomViews {
    public Object bottomGroup;
    public Object buttonGroup;
    public Object contentGroup;
    public Object titleGroup;
    public Object background;
}
