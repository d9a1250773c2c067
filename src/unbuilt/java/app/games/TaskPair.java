/*
 * Pairs a zzao service with a TaskCompletionSource so both travel together; the two fields are
 * final and set only in the constructor.
 */
package app.games;

import com.google.android.gms.internal.games_v2.zzao;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskPair {
    public final zzao service;
    public final TaskCompletionSource completionSource;

    public TaskPair(zzao svc, TaskCompletionSource completion) {
        this.service = svc;
        this.completionSource = completion;
    }
}
