/* Stand-in for a Google Play services (AdMob / measurement) type that cannot be had here: only the members the game code calls. */
package com.google.android.gms.ads.internal.util;

/** Turns a failure into the error text passed to an ad client. */
public final class zzbb {
    public static String zzb(Throwable error) {
        return String.valueOf(error.getMessage());
    }
}
