/* Stand-in for a Google Play services (AdMob / measurement) type that cannot be had here: only the members the game code calls. */
package com.google.android.gms.internal.measurement;

public interface g_2 {
    zzg a(zzap value);
}
