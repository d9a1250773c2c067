/* Stand-in for a Google Play services (AdMob / measurement) type that cannot be had here: only the members the game code calls. */
package com.google.android.gms.ads.internal.util;

import app.log.Logger2;

/** Ad service log. */
public final class zze {
    public static void zzb(String message, Throwable error) {
        Logger2.debug(message + ": " + error);
    }
}
