/*
 * On each call, checks whether ActivityManager lists this app's process as not responding and, if
 * so, records the main thread's current stack through InstrumentData as a JSON array of strings. A
 * stack equal to the last recorded one is skipped, and AnrReportStore.isSdkThread must also pass.
 * Throwables go to ClassAvailability.handleThrowable, and the check is skipped when the class is
 * disabled.
 */
package anr

import android.app.ActivityManager
import android.os.Looper
import app.limit.RateLimiter
import app.reflect.ClassAvailability
import com.facebook.internal.instrument.InstrumentData
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONArray

object AnrStackCollector {
    val appUid = android.os.Process.myUid()
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Compared in collectAnrStack so that an unchanged stack seen across several calls is recorded
     * once.
     */
    var lastStackTrace: String = ""
    val sendLimiter: RateLimiter = RateLimiter(2)

    @JvmStatic
    fun collectAnrStack(activityManager: ActivityManager) {
        if (ClassAvailability.isDisabled(AnrStackCollector::class.java)) {
            return
        }

        try {
            // processesInErrorState returns null when no process is in an error state, hence the
            // null check.
            val processes: List<ActivityManager.ProcessErrorStateInfo>? = activityManager.processesInErrorState

            if (processes != null) {
                for (i in processes) {
                    if (i.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                        i.uid == appUid
                    ) {
                        // The stack is captured at the moment of this call, not when the hang
                        // began.
                        val thread: Thread = Looper.getMainLooper().thread
                        val stackTraceElement: Array<StackTraceElement> = thread.stackTrace

                        val stackTraceToSend = JSONArray()
                        for (elem: StackTraceElement in stackTraceElement) {
                            stackTraceToSend.put(elem.toString())
                        }

                        val newStackTrace = stackTraceToSend.toString()
                        if (newStackTrace != lastStackTrace && AnrReportStore.isSdkThread(thread)) {
                            // Updated only when a stack is actually recorded, so a stack rejected
                            // by isSdkThread does not count as seen.
                            lastStackTrace = newStackTrace
                            InstrumentData.a_2.a(i.shortMsg, newStackTrace).b()
                        }
                    }
                }
            }
        } catch (th: Throwable) {
            ClassAvailability.handleThrowable(AnrStackCollector::class.java, th)
        }
    }
}
