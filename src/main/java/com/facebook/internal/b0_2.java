package com.facebook.internal;

/** Views of the unlimited-booster item and the food dialogs (a view holder of the game merged by R8 under this name; callers cast the fields). */
public final class b0_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
