package com.google.android.gms.common.api.internal;

import app.context.Element;

/**
 * A runnable merged by R8 under this name; kind picks what it does with its targets.
 */
public final class TaggedTask implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public TaggedTask(int kind, Object b, Object c) {
        this.a = kind;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        switch (a) {
            case 4:
                // a key has opened its union covering: the whole union is uncovered
                ((Element) c).unlinkPair();
                break;
            default:
                break;
        }
    }
}
