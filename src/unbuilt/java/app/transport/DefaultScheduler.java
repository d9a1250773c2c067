/*
 * Scheduler that hands each schedule call to the executor as an EventScheduleTask, so backend
 * lookup and event storing run off the caller's thread. The registry, storage, event store and
 * synchronizer are held here for that task and for EventStoreOperation to read.
 */
package app.transport;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import transport.h_2;
import transport.v_2;

import t6.j_2;

/**
 * 默认调度器
 */
public final class DefaultScheduler implements Scheduler {

  /**
   * Named after v_2 rather than this class, so its records appear under that logger.
   */
  public static final Logger logger = Logger.getLogger(v_2.class.getName());

  //线程池
  public final Executor executor;

  //backend注册信息
  public final o6.d_2 transportRegistry;

  public final j_2 storage;

  public final u6.d_2 eventStore;

  //数据同步
  public final v6.a_2 synchronizer;

  public DefaultScheduler(
      Executor executor,
      o6.d_2 transportRegistry,
      j_2 storage,
      u6.d_2 eventStore,
      v6.a_2 synchronizer) {
    this.executor = executor;
    this.transportRegistry = transportRegistry;
    this.storage = storage;
    this.eventStore = eventStore;
    this.synchronizer = synchronizer;
  }

  /**
   * 调度事件
   */
  @Override
  public final void schedule(n6.j_2 request, h_2 event, r0.a_2 callback) {

    //将事件添加到线程池中
    EventScheduleTask scheduleTask = new EventScheduleTask(this, request, callback, event);
    // Returns as soon as the task is queued, and all failure handling happens inside the task.
    executor.execute(scheduleTask);
  }

}
