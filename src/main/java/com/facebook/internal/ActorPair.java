package com.facebook.internal;

/**
 * Pair of views held together under one kind: actor, and content, what it shows (its region, or a
 * spine actor beside a progress bar).
 */
public final class ActorPair {
    public final int kind;
    public Object actor;
    public Object content;

    public ActorPair(int kind) {
        this.kind = kind;
    }
}
