/* Stand-in for a Google Play services type that cannot be had here: only the members the game code calls. */
package com.google.android.gms.internal.location;

import com.google.android.gms.location.LocationSettingsRequest;

import app.callback.TaskResultWrapper;

public abstract class zzaz {
    public abstract void zzL(LocationSettingsRequest request, TaskResultWrapper callback, String tag);

    /** The last location the client knows for the attribution tag. */
    public abstract Object zzz(String tag);
}
