/* Stand-in for Firebase Remote Config's value reader (the Firebase SDK can't be had here): the members the game reads. */
package app.remoteconfig;

import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.remoteconfig.internal.ConfigStore;

import java.util.HashSet;
import java.util.concurrent.Executor;

public final class ParameterReader {
    public final Executor executor;
    public final ConfigStore activatedCache;
    public final ConfigStore defaultsCache;
    /** Told of the active values each time one is read. */
    public final HashSet<BiConsumer> listeners = new HashSet<>();

    public ParameterReader(Executor executor, ConfigStore activatedCache, ConfigStore defaultsCache) {
        this.executor = executor;
        this.activatedCache = activatedCache;
        this.defaultsCache = defaultsCache;
    }
}
