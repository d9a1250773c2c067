/* Stand-in for the Firebase SDK's main-thread executor (the SDK can't be had here). */
package u8;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
