/* Stand-in for Firebase Remote Config's fetch handler (the Firebase SDK can't be had here): the members MainActivity
   calls. */
package com.google.firebase.remoteconfig.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class ConfigFetchHandler {
    /** Back-off steps after failed fetches: none, as the stand-in never reaches a server to back off from. */
    public static final int[] k = {};
    /** The least time between two fetches when the settings give none, in seconds: 12 hours. */
    public static final long j = 43200;

    public final Executor c;
    /** The last fetched values. */
    public final ConfigStore f = new ConfigStore();
    /** The fetch settings. */
    public final d_2 h;
    /** Extra headers of each fetch. */
    public final Map<String, String> i = new HashMap<>();

    public ConfigFetchHandler(Executor executor, d_2 settings) {
        c = executor;
        h = settings;
    }

    public enum FetchType {
        BASE;

        public String getValue() {
            return name();
        }
    }
}
