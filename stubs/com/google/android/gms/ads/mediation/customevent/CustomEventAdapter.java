/* Stand-in for a Google Play services (AdMob / measurement) type that cannot be had here: only the members the game code calls. */
package com.google.android.gms.ads.mediation.customevent;

public class CustomEventAdapter {
}
