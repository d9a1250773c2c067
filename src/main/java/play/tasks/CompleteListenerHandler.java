/*
 * Passes finished tasks to a completion listener through a given executor; once clear drops the
 * listener, later tasks are ignored.
 */
package play.tasks;

import com.google.android.gms.common.api.internal.NextStepRunnable;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class CompleteListenerHandler implements TaskHandler {
   public final Object lock = new Object();
   public final Executor executor;
   public OnCompleteListener listener;

   public CompleteListenerHandler(Executor executor, OnCompleteListener listener) {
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
      synchronized (this.lock) {
         // The null check runs under the lock, but dispatch runs outside it, so a clear after this
         // check does not stop the runnable already posted.
         if (this.listener == null) {
            return;
         }
      }
      this.executor.execute(new NextStepRunnable(2, this, task));
   }
}
