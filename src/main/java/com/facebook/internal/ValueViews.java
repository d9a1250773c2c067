package com.facebook.internal;

/**
 * A value label with the views around it: the unlimited-booster item's minutes and image, a food
 * dialog's happy value and content group; callers cast the fields (c and d are unused).
 */
public final class ValueViews {
    public Object valueLabel;
    public Object b;
    public Object c;
    public Object d;
}
