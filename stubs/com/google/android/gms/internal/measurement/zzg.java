/* Stand-in for a Google Play services (AdMob / measurement) type that cannot be had here: only the members the game code calls. */
package com.google.android.gms.internal.measurement;

import java.util.HashMap;

/** A scope of named values; zza makes a child scope that starts with a copy of them. */
public class zzg {
    public final HashMap<String, zzap> values = new HashMap<>();

    public zzg zza() {
        zzg child = new zzg();
        child.values.putAll(values);
        return child;
    }

    public void zzf(String name, zzap value) {
        values.put(name, value);
    }
}
