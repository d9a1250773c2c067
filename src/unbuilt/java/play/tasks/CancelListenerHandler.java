/*
 * Keeps an optional cancellation listener and, when given a cancelled task, posts a
 * FollowUpRunnable that carries this handler to the executor. clear nulls the listener under the
 * lock, so tasks handled after it post nothing.
 */
package play.tasks;

import com.android.billingclient.api.FollowUpRunnable;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class CancelListenerHandler implements TaskHandler {
   /**
    * Guards listener, which clear and handle may reach from different threads.
    */
   public final Object lock = new Object();
   public final Executor executor;
   public OnCanceledListener listener;

   public CancelListenerHandler(Executor executor, OnCanceledListener listener) {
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
      // Acts only on cancelled tasks; nothing is posted once clear has removed the listener.
      if (task.isCanceled()) {
         synchronized (this.lock) {
            if (this.listener == null) {
               return;
            }
         }
         // The lock is already released here, so a clear running at the same moment can still
         // leave this runnable queued.
         this.executor.execute(new FollowUpRunnable(10, this));
      }
   }
}
