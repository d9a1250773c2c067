/* Stand-in for a Google Play services (AdMob / measurement) type that cannot be had here: only the members the game code calls. */
package com.google.android.gms.internal.ads;

/** A list of entries with a default one. */
public interface zzglh {
    int zza();

    zzglg zzd(int index);

    zzglg zze();
}
