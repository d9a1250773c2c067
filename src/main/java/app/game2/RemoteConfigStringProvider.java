/*
 * Reads the "tutorial_mode" Remote Config parameter as a string and returns "0" when it resolves
 * to blank text. getValue checks the activated config first. If the key is there, it queues a
 * notification of that container to every registered listener on the reader's executor. If not, it
 * falls back to the defaults config. If that also lacks the key, it logs a warning and uses an
 * empty string, which then maps to "0".
 */
package app.game2;

import android.app.Activity;
import android.util.Log;

import app.lifecycle.ValueProvider;
import app.remoteconfig.ListenerNotifier;
import app.remoteconfig.ParameterReader;

import com.google.android.gms.common.util.BiConsumer;

import k9.FirebaseRemoteConfigImpl;

import java.util.HashSet;

import org.json.JSONException;

public final class RemoteConfigStringProvider implements ValueProvider {
    public Activity activity;
    public FirebaseRemoteConfigImpl remoteConfig;

    @Override
    public String getValue() {
        String fallback = "0";
        ParameterReader reader = this.remoteConfig.parameterReader;
        com.google.firebase.remoteconfig.internal.b_2 activeContainer = reader.activatedCache.getContainer();
        String defaultValue = null;
        String value;
        if (activeContainer != null) {
            try {
                // A missing key makes getString throw JSONException, which is treated the same as
                // having no value.
                value = activeContainer.b.getString("tutorial_mode");
            } catch (JSONException e) {
                value = null;
            }
        } else {
            value = null;
        }
        if (value != null) {
            // Notify the registered listeners about the activated value.
            com.google.firebase.remoteconfig.internal.b_2 container = reader.activatedCache.getContainer();
            if (container != null) {
                HashSet listeners;
                listeners = reader.listeners;
                // Iterating under the set's lock keeps concurrent changes out of the loop. The
                // notifications themselves run later, on the executor.
                synchronized (listeners) {
                    for (BiConsumer consumer : reader.listeners) {
                        reader.executor.execute(new ListenerNotifier(consumer, container));
                    }
                }
            }
        } else {
            com.google.firebase.remoteconfig.internal.b_2 defaultsContainer = reader.defaultsCache.getContainer();
            if (defaultsContainer != null) {
                try {
                    // The defaults are consulted only when the activated config has no usable
                    // value.
                    defaultValue = defaultsContainer.b.getString("tutorial_mode");
                } catch (JSONException e) {
                }
            }
            if (defaultValue != null) {
                value = defaultValue;
            } else {
                Log.w("FirebaseRemoteConfig", "No value of type 'String' exists for parameter key 'tutorial_mode'.");
                value = "";
            }
        }
        // Any value that trims to empty maps to "0", so "" and "  " both return "0". A non-blank
        // value such as " 1 " is returned untrimmed.
        return !"".equals(value.trim()) ? value : fallback;
    }
}
