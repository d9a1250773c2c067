/* Stand-in for a Google Play services (AdMob / measurement) type that cannot be had here: only the members the game code calls. */
package com.google.android.gms.ads.internal.util.client;

import app.log.Logger2;

/** Ad client log. */
public final class zzo {
    public static void zze(String message) {
        Logger2.debug(message);
    }
}
