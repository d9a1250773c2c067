/* Stand-in for Firebase Remote Config's value store (the Firebase SDK can't be had here): one set of values in memory,
   the defaults, the fetched or the active ones. */
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigStore {
    private b_2 container;

    /** The values held, null when none. */
    public synchronized b_2 getContainer() {
        return container;
    }

    /** Puts the values in place. */
    public Task<b_2> e(b_2 values) {
        synchronized (this) {
            container = values;
        }
        return Tasks.forResult(values);
    }

    public Task<b_2> b() {
        return Tasks.forResult(getContainer());
    }
}
