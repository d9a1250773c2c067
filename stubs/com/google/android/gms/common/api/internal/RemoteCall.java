/* Stand-in for a Google Play services type that cannot be had here: only the members the game code calls. */
package com.google.android.gms.common.api.internal;

public interface RemoteCall<T, U> {
    void accept(T client, U source) throws android.os.RemoteException;
}
