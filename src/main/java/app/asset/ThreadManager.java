/*
 * Holds three thread pools with different sizing for background work and shuts them all down on
 * dispose. InstanceManager calls that dispose before it disposes the other registered instances.
 */
package app.asset;

import com.badlogic.gdx.utils.Disposable;

import debug.DebugFlags;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadManager implements Disposable {
    /**
     * Has no queue and no core threads, so each task needs a free or new thread; up to 32 threads
     * run, each kept 10 s when idle. A 33rd concurrent task is rejected by the default abort
     * policy with RejectedExecutionException.
     */
    public final ThreadPoolExecutor cachedPool = new ThreadPoolExecutor(0, 32, 10, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    /**
     * Same hand-off design with up to 64 threads, each kept one minute when idle. Past that,
     * TmpRejectHandler takes the task instead of failing.
     */
    public final ThreadPoolExecutor tmpPool = new ThreadPoolExecutor(0, 64, 1, TimeUnit.MINUTES, new SynchronousQueue<Runnable>(), new TmpRejectHandler());
    /**
     * One core thread, with further tasks queued up to 64; only a full queue adds threads, up to
     * 16 in all. With every task blocking, 1 running plus 64 queued plus 15 extra threads makes 80
     * tasks, and the 81st goes to QueueRejectHandler.
     */
    public final ThreadPoolExecutor boundedPool = new ThreadPoolExecutor(1, 16, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(64), new QueueRejectHandler());

    @Override
    public void dispose() {
        cachedPool.shutdown();
        tmpPool.shutdown();
        boundedPool.shutdown();

        try {
            // A zero timeout returns at once, so shutdownNow follows right away, interrupting
            // running tasks and dropping queued ones.
            cachedPool.awaitTermination(0, TimeUnit.SECONDS);
            cachedPool.shutdownNow();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            tmpPool.awaitTermination(0, TimeUnit.SECONDS);
            tmpPool.shutdownNow();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            boundedPool.awaitTermination(0, TimeUnit.SECONDS);
            boundedPool.shutdownNow();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public final class QueueRejectHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            new StringBuilder("ThreadM#poolQueue[OutRange]! ").append(r);
            int level = DebugFlags.level;
        }
    }

    /**
     * Called only when all 64 threads of the temporary pool are busy. The overflow thread's name
     * ends in the current time in milliseconds modulo 100000000.
     */
    public final class TmpRejectHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            new StringBuilder("ThreadM#poolTmp[OutRange]! ").append(r);
            int level = DebugFlags.level;
            // Overflow tasks run on a new thread of their own
            new Thread(r, "TMP-poolTmp-" + (System.currentTimeMillis() % 100000000L)).start();
        }
    }
}
