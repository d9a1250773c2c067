/*
 * Orders reports so that a larger g comes first, for the sort in AnrReportSender.
 */
package anr

import app.reflect.ClassAvailability
import com.facebook.internal.instrument.InstrumentData
import java.util.Comparator

/**
 * 报告时间比较器
 * 按生成时间排列（倒序）
 */
class ReportTimeComparator : Comparator<InstrumentData> {
    override fun compare(o1: InstrumentData, o2: InstrumentData): Int {
        if (ClassAvailability.isDisabled(AnrReportSender::class.java)) {
            return 0
        }

        return try {
            // A null g sorts that report first: null on the left returns -1, null on the right
            // returns 1.
            val t1: Long = o1.g ?: return -1
            val t2: Long = o2.g ?: return 1

            // With g values of 200 and 100, t2 < t1 returns -1, so the report with 200 comes
            // first.
            if (t2 < t1) {
                return -1
            }
            if (t1 == t2) {
                return 0
            }
            return 1
        } catch (th: Throwable) {
            ClassAvailability.handleThrowable(AnrReportSender::class.java, th)
            0
        }
    }
}
