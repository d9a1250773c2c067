/* Stand-in for Firebase Remote Config's fetch (the Firebase SDK and its config server can't be had here): no server can
   be reached, so every fetch fails, and the values in place stay active. */
package l9;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.b_2;

import java.io.IOException;
import java.util.HashMap;

public final class FetchCallable implements Continuation<b_2, Task<b_2>> {

    public FetchCallable(ConfigFetchHandler handler, long minimumFetchInterval, HashMap<String, String> headers) {
    }

    @Override
    public Task<b_2> then(Task<b_2> lastFetched) {
        return Tasks.forException(new IOException("No remote config server can be reached"));
    }
}
