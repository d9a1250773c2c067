/* Stand-in for the Firebase app's components (the Firebase SDK can't be had here): the remote config is the only one the
   game asks for. */
package m8;

import android.content.Context;

import java.util.HashMap;

import k9.RemoteConfigComponent;

public final class Components {
    private final HashMap<Class<?>, Object> components = new HashMap<>();

    Components(Context context) {
        components.put(RemoteConfigComponent.class, new RemoteConfigComponent(context));
    }

    /** The component of that type, null when the app has none. */
    public <T> T a(Class<T> type) {
        return type.cast(components.get(type));
    }
}
