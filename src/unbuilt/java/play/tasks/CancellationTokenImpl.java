/*
 * Cancellation token backed by a completion source: cancellation counts as requested once that
 * source completes, and listeners are attached as success listeners run on the main thread.
 */
package play.tasks;

import com.fenvabex.match3.utils.DelegatingCallback;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.TaskExecutors;

public final class CancellationTokenImpl extends CancellationToken
{
    public final CompletionSource source = new CompletionSource();

    @Override
    public final boolean isCancellationRequested() {
        // Any completion of the source counts, not only a successful one.
        return source.isComplete();
    }

    @Override
    public final CancellationToken onCanceledRequested(OnTokenCanceledListener listener)
    {
        DelegatingCallback callback = new DelegatingCallback(listener);
        // Each listener gets its own wrapper; returning this token lets calls be chained.
        source.addOnSuccessListener(TaskExecutors.MAIN_THREAD, callback);
        return this;
    }
}
