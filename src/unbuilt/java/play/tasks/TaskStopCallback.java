/*
 * Ties task handlers to an activity's lifecycle. Each activity gets one callback, found or created
 * through its lifecycle fragment, which keeps weak references to handlers. When the activity
 * stops, the callback clears each handler still alive and forgets all of them.
 */
package play.tasks;

import android.app.Activity;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TaskStopCallback extends LifecycleCallback {
   public final ArrayList listeners = new ArrayList();

   public TaskStopCallback(LifecycleFragment fragment) {
      super(fragment);
      // Registering under this tag is what lets getOrCreate find the same instance later.
      this.mLifecycleFragment.addCallback("TaskOnStopCallback", this);
   }

   public static TaskStopCallback getOrCreate(Activity activity) {
      LifecycleFragment fragment = getFragment(activity);
      TaskStopCallback callback;
      // Locking on the fragment keeps two callers from each creating and registering a callback.
      synchronized (fragment) {
         callback = fragment.getCallbackOrNull("TaskOnStopCallback", TaskStopCallback.class);
         if (callback == null) {
            callback = new TaskStopCallback(fragment);
         }
      }
      return callback;
   }

   public final void addListener(TaskHandler handler) {
      synchronized (this.listeners) {
         // Weak references let handlers be collected without being removed here.
         this.listeners.add(new WeakReference(handler));
      }
   }

   @Override
   public final void onStop() {
      synchronized (this.listeners) {
         for (WeakReference reference : (ArrayList<WeakReference>) this.listeners) {
            TaskHandler handler = (TaskHandler) reference.get();
            if (handler != null) {
               handler.clear();
            }
         }

         // The list is emptied after each stop, so a handler must be added again to be cleared on
         // a later stop.
         this.listeners.clear();
      }
   }
}
