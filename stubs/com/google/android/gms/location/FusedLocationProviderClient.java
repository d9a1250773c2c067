/* Stand-in for a Google Play services type that cannot be had here: only the members the game code calls. */
package com.google.android.gms.location;

/** A location client; its attribution tag names who asks for the location. */
public class FusedLocationProviderClient {
    private final String contextAttributionTag;

    public FusedLocationProviderClient(String contextAttributionTag) {
        this.contextAttributionTag = contextAttributionTag;
    }

    public String getContextAttributionTag() {
        return contextAttributionTag;
    }
}
