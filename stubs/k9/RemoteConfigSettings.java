/* Stand-in for Firebase Remote Config's settings (the Firebase SDK can't be had here): the members MainActivity calls. */
package k9;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public final class RemoteConfigSettings {
    /** The least time between two fetches, in seconds. */
    public final long minimumFetchInterval;

    public RemoteConfigSettings(RemoteConfigSettingsBuilder builder) {
        minimumFetchInterval = builder.minimumFetchInterval;
    }

    public static final class RemoteConfigSettingsBuilder {
        public long minimumFetchInterval = ConfigFetchHandler.j;
    }
}
