package app.transport;

import transport.h_2;
import transport.j_2;

/**
 * A scheduler for scheduling an event to be sent through a given backend.
 * 事件调度器
 */
public interface Scheduler {

  /**
   * Schedules an event.
   *
   * @param request  the request containing the backend name and extras
   */
  void schedule(j_2 request, h_2 event, r0.a_2 callback);
}
