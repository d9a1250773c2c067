/* Stand-in for Firebase Remote Config's settings step (the Firebase SDK can't be had here): it stores the settings where
   the fetch reads them. */
package k9;

import java.util.concurrent.Callable;

public final class SettingsApplyTask implements Callable<Void> {
    private final FirebaseRemoteConfigImpl remoteConfig;
    private final RemoteConfigSettings settings;

    public SettingsApplyTask(FirebaseRemoteConfigImpl remoteConfig, RemoteConfigSettings settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        remoteConfig.g.h.a.edit().putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchInterval).commit();
        return null;
    }
}
