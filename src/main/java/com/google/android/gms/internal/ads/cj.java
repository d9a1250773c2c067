package com.google.android.gms.internal.ads;

import java.util.Comparator;

import com.badlogic.gdx.utils.Array;

/**
 * A comparator merged by R8 under this name; kind picks the order.
 */
public final class cj implements Comparator<Object> {
    public final int a;
    public final Object b;

    public cj(int kind, Object owner) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public int compare(Object x, Object y) {
        switch (a) {
            case 1:
                // the larger group of elements first
                return ((Array<?>) y).size - ((Array<?>) x).size;
            default:
                return 0;
        }
    }
}
