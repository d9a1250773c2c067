/*
 * Runnable that finds the backend registered for the request's name, lets that backend transform
 * the event, and gives the synchronizer an EventStoreOperation to persist it. An unregistered
 * backend or any exception is logged as a warning and not rethrown.
 */
package app.transport;

import java.util.logging.Logger;

import transport.h_2;
import transport.j_2;
import transport.n_2;
import transport.s_2;

import o6.i_2;

/**
 * 调度任务，负责调度事件的执行
 */
public final class EventScheduleTask implements Runnable {

  public final DefaultScheduler scheduler;
  public final s_2 request;
  public final r0.a_2 callback;
  public final n_2 event;

  public EventScheduleTask(
      DefaultScheduler scheduler,
      j_2 request,
      r0.a_2 callback,
      h_2 event) {
    this.scheduler = scheduler;
    this.request = request;
    this.callback = callback;
    this.event = event;
  }

  @Override
  public final void run() {
    Logger logger = DefaultScheduler.logger;
    try {
      // request.b() is the backend name, as the warning message below shows.
      i_2 backend = scheduler.transportRegistry.a(request.b());

      if (backend == null) {
        String message = "Transport backend '" + request.b() + "' is not registered";
        logger.warning(message);
        new IllegalArgumentException(message);
        callback.getClass();
      } else {
        //写事件
        h_2 transformedEvent = backend.b((h_2) event);
        // Operation code 0 leads to the c() path of EventStoreOperation, which stores the event
        // and then calls storage.a with 1.
        scheduler.synchronizer.d(new EventStoreOperation(scheduler, (j_2) request, transformedEvent, 0));
        callback.getClass();
      }
    } catch (Exception e) {
      // Catches every exception so a failure never escapes into the executor thread.
      logger.warning("Error scheduling event " + e.getMessage());
      callback.getClass();
    }
  }
}
