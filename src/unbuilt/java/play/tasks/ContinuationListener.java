/*
 * Ties a task to an executor, a Continuation and a CompletionSource. handle wraps this listener
 * and the task in a LevelPlayRunnable and posts it, and the three callbacks then settle source
 * with a result, an exception or a cancellation. The listener cannot be detached.
 */
package play.tasks;

import com.android.billingclient.api.LevelPlayRunnable;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * The listener methods forward success, failure and cancellation into source. handle posts the
 * work for a task to executor.
 */
public final class ContinuationListener<TResult, TContinuationResult> implements OnSuccessListener<TContinuationResult>,
        OnFailureListener, OnCanceledListener, TaskHandler {
    public final Executor executor;
    /**
     * Public and final, so the runnable that receives this listener can read it.
     */
    public final Continuation continuation;
    public final CompletionSource source;

    public ContinuationListener(Executor executor, Continuation continuation, CompletionSource completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        source = completionSource;
    }

    @Override
    public final void clear() {
        // This handler cannot be detached; calling clear always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void handle(Task task) {
        // A fresh runnable is built on every call, so a task handed in twice queues two runnables.
        LevelPlayRunnable action = new LevelPlayRunnable(4, this, task, false);
        executor.execute(action);
    }

    @Override
    public final void onCanceled() {
        source.setCanceled();
    }

    @Override
    public final void onFailure(Exception exception) {
        source.setException(exception);
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        // Typed by TContinuationResult rather than TResult, so source receives values of the
        // continuation's result type.
        source.setResult(result);
    }
}
