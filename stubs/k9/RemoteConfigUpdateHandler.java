/* Stand-in for Firebase Remote Config's activate step (the Firebase SDK can't be had here): the fetched values become
   the active ones; the result tells whether they changed. */
package k9;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigStore;
import com.google.firebase.remoteconfig.internal.b_2;

public final class RemoteConfigUpdateHandler implements SuccessContinuation<Object, Boolean> {
    private final FirebaseRemoteConfigImpl remoteConfig;

    public RemoteConfigUpdateHandler(FirebaseRemoteConfigImpl remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public Task<Boolean> then(Object unused) {
        b_2 fetched = remoteConfig.g.f.getContainer();
        ConfigStore activated = remoteConfig.parameterReader.activatedCache;
        if (fetched == null || fetched == activated.getContainer()) {
            return Tasks.forResult(false);
        }
        activated.e(fetched);
        return Tasks.forResult(true);
    }
}
