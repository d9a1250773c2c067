/*
 * Ties a task to an executor, a SuccessContinuation and a CompletionSource. handle wraps this
 * listener and the task in a PendingTaskRunnable and posts it, and the three callbacks settle
 * source with a result, an exception or a cancellation. clear always throws, so the listener stays
 * attached.
 */
package play.tasks;

import com.google.android.gms.internal.ads.PendingTaskRunnable;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * The listener methods forward success, failure and cancellation into source. handle posts the
 * work for a task to executor.
 */
public final class SuccessContinuationListener<TResult, TContinuationResult> implements OnSuccessListener<TContinuationResult>,
        OnFailureListener, OnCanceledListener, TaskHandler {
   public final Executor executor;
   /**
    * Public and final, so the runnable that receives this listener can read it.
    */
   public final SuccessContinuation successContinuation;
   public final CompletionSource source;

   public SuccessContinuationListener(Executor executor, SuccessContinuation successContinuation, CompletionSource source) {
      this.executor = executor;
      this.successContinuation = successContinuation;
      this.source = source;
   }

   @Override
   public final void clear() {
      // This handler cannot be detached; calling clear always throws.
      throw new UnsupportedOperationException();
   }

   @Override
   public final void handle(Task task) {
      // No outcome check happens here: every task handed in queues its own runnable, whether it
      // succeeded, failed or was cancelled.
      PendingTaskRunnable action = new PendingTaskRunnable(2, this, task);
      this.executor.execute(action);
   }

   @Override
   public final void onCanceled() {
      this.source.setCanceled();
   }

   @Override
   public final void onFailure(Exception exception) {
      this.source.setException(exception);
   }

   @Override
   public final void onSuccess(TContinuationResult result) {
      // Typed by TContinuationResult rather than TResult, so source receives values of the
      // continuation's result type.
      this.source.setResult(result);
   }
}
