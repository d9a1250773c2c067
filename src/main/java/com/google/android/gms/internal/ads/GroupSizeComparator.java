package com.google.android.gms.internal.ads;

import java.util.Comparator;

import com.badlogic.gdx.utils.Array;

/**
 * A comparator of element groups by size; kind picks the order.
 */
public final class GroupSizeComparator implements Comparator<Object> {
    public final int kind;
    public final Object owner;

    public GroupSizeComparator(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public int compare(Object x, Object y) {
        switch (kind) {
            case 1:
                // the larger group of elements first
                return ((Array<?>) y).size - ((Array<?>) x).size;
            default:
                return 0;
        }
    }
}
