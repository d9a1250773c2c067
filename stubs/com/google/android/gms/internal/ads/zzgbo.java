/* Stand-in for a Google Play services (AdMob / measurement) type that cannot be had here: only the members the game code calls. */
package com.google.android.gms.internal.ads;

/** Callback of a future: its value or its failure. */
public interface zzgbo {
    void zzb(Object value);

    void zza(Throwable error);
}
