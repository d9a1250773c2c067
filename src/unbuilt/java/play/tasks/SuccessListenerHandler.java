/*
 * Forwards successful tasks to a success listener through a given executor; other tasks are
 * ignored, and clear drops the listener.
 */
package play.tasks;

import com.android.billingclient.api.t_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class SuccessListenerHandler implements TaskHandler {
   public final Object lock = new Object();
   public final Executor executor;
   public OnSuccessListener listener;

   public SuccessListenerHandler(Executor executor, OnSuccessListener listener) {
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
      if (task.isSuccessful()) {
         synchronized (this.lock) {
            // The null check runs under the lock, but dispatch runs outside it, so a clear after
            // this check does not stop the runnable posted below.
            if (this.listener == null) {
               return;
            }
         }
         this.executor.execute(new t_2(this, task));
      }
   }
}
