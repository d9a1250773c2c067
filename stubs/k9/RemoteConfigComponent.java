/* Stand-in for Firebase Remote Config's component (the Firebase SDK can't be had here): the members MainActivity calls. */
package k9;

import android.content.Context;

public final class RemoteConfigComponent {
    private final Context context;
    private FirebaseRemoteConfigImpl remoteConfig;

    public RemoteConfigComponent(Context context) {
        this.context = context;
    }

    /** The default remote config, made on first use. */
    public synchronized FirebaseRemoteConfigImpl c() {
        if (remoteConfig == null) {
            remoteConfig = new FirebaseRemoteConfigImpl(context);
        }
        return remoteConfig;
    }
}
