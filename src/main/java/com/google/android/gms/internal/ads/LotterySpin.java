package com.google.android.gms.internal.ads;

/** A lottery spin: the type of the wheel slot it stops on and that slot's reward. */
public final class LotterySpin {
    public final Object type;
    public final Object reward;

    public LotterySpin(Object type, Object reward) {
        this.type = type;
        this.reward = reward;
    }
}
