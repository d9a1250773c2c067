/*
 * Holds an executor, a continuation and a completion source; when a task finishes, it posts a
 * runnable built from itself and that task to the executor.
 */
package play.tasks;

import app.ui.widgets.NotchPostAction;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ContinuationHandler implements TaskHandler {
    public final Executor executor;
    public final Continuation continuation;
    public final CompletionSource source;

    public ContinuationHandler(Executor executor, Continuation continuation, CompletionSource source) {
        this.executor = executor;
        this.continuation = continuation;
        this.source = source;
    }

    @Override
    public final void clear() {
        // Clearing is not supported, so a stop callback that clears its registered handlers would
        // throw here.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void handle(Task task) {
        NotchPostAction action = new NotchPostAction(3, this, task);
        executor.execute(action);
    }
}
