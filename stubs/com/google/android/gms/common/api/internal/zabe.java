/* Stand-in for a Google Play services type that cannot be had here: only the members the game code calls. */
package com.google.android.gms.common.api.internal;

public abstract class zabe {
    public abstract boolean isConnected();
}
