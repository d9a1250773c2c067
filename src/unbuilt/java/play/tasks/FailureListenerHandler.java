/*
 * Keeps an optional failure listener and, for a task that finished unsuccessfully and was not
 * cancelled, posts a PanelReadyRunnable carrying this handler and the task to the executor. clear
 * nulls the listener under the lock, so tasks handled after it post nothing.
 */
package play.tasks;

import com.android.billingclient.api.PanelReadyRunnable;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class FailureListenerHandler implements TaskHandler {
   public final Object lock = new Object();
   public final Executor executor;
   public OnFailureListener listener;

   public FailureListenerHandler(Executor executor, OnFailureListener listener) {
      this.executor = executor;
      this.listener = listener;
   }

   @Override
   public final void clear() {
      synchronized (this.lock) {
         this.listener = null;
      }
   }

   @Override
   public final void handle(Task task) {
      // Cancelled tasks are also unsuccessful, so they are excluded explicitly. Nothing is posted
      // after clear.
      if (!task.isSuccessful() && !task.isCanceled()) {
         synchronized (this.lock) {
            if (this.listener == null) {
               return;
            }
         }
         // The lock is released before posting, so a clear at this moment may still leave the
         // runnable queued.
         this.executor.execute(new PanelReadyRunnable(7, this, task, false));
      }
   }
}
