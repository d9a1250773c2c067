/*
 * Executes each runnable by posting it through an object created with the main looper, so it runs
 * later on the main thread rather than inline.
 */
package play.tasks;

import android.os.Looper;

import com.google.android.gms.internal.tasks.zza;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
   public final zza handler = new zza(Looper.getMainLooper());

   @Override
   public final void execute(Runnable runnable) {
      this.handler.post(runnable);
   }
}
