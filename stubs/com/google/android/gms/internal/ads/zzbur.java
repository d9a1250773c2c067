/* Stand-in for a Google Play services (AdMob / measurement) type that cannot be had here: only the members the game code calls. */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** Client side of an ad service call: the result or the error text. */
public interface zzbur {
    void zzf(String result, zzbui client) throws RemoteException;

    void zze(String error) throws RemoteException;
}
