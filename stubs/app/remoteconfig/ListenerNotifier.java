/* Stand-in for Firebase Remote Config's listener call (the Firebase SDK can't be had here): it tells a listener the
   active values that a value was read from. */
package app.remoteconfig;

import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.remoteconfig.internal.b_2;

import org.json.JSONObject;

public final class ListenerNotifier implements Runnable {
    private final BiConsumer<JSONObject, b_2> listener;
    private final b_2 values;

    public ListenerNotifier(BiConsumer<JSONObject, b_2> listener, b_2 values) {
        this.listener = listener;
        this.values = values;
    }

    @Override
    public void run() {
        listener.accept(values.b, values);
    }
}
