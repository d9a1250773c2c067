/* Stand-in for Firebase Remote Config (the Firebase SDK and its server can't be had here): the members the game calls.
   The defaults, the fetched and the activated values are kept in memory; the fetch settings in shared preferences. */
package k9;

import android.content.Context;

import app.remoteconfig.ParameterReader;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigStore;
import com.google.firebase.remoteconfig.internal.d_2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FirebaseRemoteConfigImpl {
    public final Context context;
    /** Applies settings, fetches and activates, off the main thread. */
    public final Executor c = Executors.newSingleThreadExecutor();
    /** The default values. */
    public final ConfigStore f = new ConfigStore();
    public final ConfigFetchHandler g;
    public final ParameterReader parameterReader;

    public FirebaseRemoteConfigImpl(Context context) {
        this.context = context;
        g = new ConfigFetchHandler(c, new d_2(context.getSharedPreferences("remote_config_settings", Context.MODE_PRIVATE)));
        parameterReader = new ParameterReader(c, new ConfigStore(), f);
    }
}
