/*
 * Thread that drops to the lowest priority and waits on its own monitor; a notify only makes it
 * wait again, and an interrupt ends run.
 */
package app.threads;

import android.os.Process;

public final class IdleThread extends Thread {
    public IdleThread(ThreadGroup threadGroup, String str) {
        super(threadGroup, str);
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        // 19 is the lowest Android thread priority.
        Process.setThreadPriority(19);
        synchronized (this) {
            while (true) {
                try {
                    wait();
                } catch (InterruptedException unused) {
                    return;
                }
            }
        }
    }
}
