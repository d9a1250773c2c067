/*
 * Queues task handlers and later hands one task to each of them in insertion order; the queue is
 * created on the first enqueue.
 */
package play.tasks;

import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;

public final class TaskHandlerQueue {
   public ArrayDeque queue;
   public boolean running;
   public final Object lock = new Object();

   public final void enqueue(TaskHandler handler) {
      synchronized (this.lock) {
         if (this.queue == null) {
            this.queue = new ArrayDeque();
         }
         this.queue.add(handler);
      }
   }

   // Hands the task to every queued handler; only one thread drains at a time.
   public final void drain(Task task) {
      synchronized (this.lock) {
         // Returns if nothing was ever enqueued or another drain is running; a running drain picks
         // up handlers added meanwhile.
         if (this.queue == null || this.running) {
            return;
         }
         this.running = true;
      }
      while (true) {
         TaskHandler handler;
         synchronized (this.lock) {
            handler = (TaskHandler) this.queue.poll();
            // The running flag is cleared in the same locked step that finds the queue empty;
            // handlers enqueued after that wait for the next drain.
            if (handler == null) {
               this.running = false;
               return;
            }
         }
         // Handlers are called outside the lock so other threads can enqueue while one runs.
         handler.handle(task);
      }
   }
}
