/* Stand-in for the Play services location-settings callback that completes a task (cannot be had here). */
package app.callback;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultWrapper {
    public final TaskCompletionSource source;

    public TaskResultWrapper(TaskCompletionSource source) {
        this.source = source;
    }
}
