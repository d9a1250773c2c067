/*
 * Uploads stored ANR reports: files from the report directory become InstrumentData, those whose
 * a() is true are sorted with ReportTimeComparator, and at most five go to
 * AnrReportStore.sendReports with a ReportUploadCallback. It does nothing when the class is
 * disabled or o0.y() is true, and passes any throwable to handleThrowable.
 */
package anr

import app.reflect.ClassAvailability
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.o0
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import org.json.JSONArray

object AnrReportSender {
    val sending: AtomicBoolean = AtomicBoolean(false)

    /*
     * 把最多５个有效的anr报告发送到后端
     */
    @JvmStatic
    fun sendReports() {
        if (ClassAvailability.isDisabled(AnrReportSender::class.java)) {
            return
        }

        try {
            if (o0.y()) {
                return
            }

            val reportDirectory: File? = AnrReportStore.getReportDir()
            // A missing directory gives an empty array, so sendReports is then called with an
            // empty JSONArray.
            val files: Array<File> = reportDirectory?.listFiles(ReportFileFilter()) ?: emptyArray()

            val reports = ArrayList<InstrumentData>(files.size)
            for (file: File in files) {
                reports.add(InstrumentData.a_2.c(file))
            }

            val validReports = mutableListOf<InstrumentData>()
            for (report in reports) {
                if (report.a()) {
                    validReports.add(report)
                }
            }

            val sortedReports = validReports.sortedWith(ReportTimeComparator())

            val reportsToSend = JSONArray()
            // With eight valid reports, min gives five, so indices 0 to 4 (the first five in
            // sorted order) are sent.
            for (i in 0 until min(sortedReports.size, 5)) {
                reportsToSend.put(sortedReports[i])
            }
            AnrReportStore.sendReports("anr_reports", reportsToSend, ReportUploadCallback(sortedReports))
        } catch (th: Throwable) {
            ClassAvailability.handleThrowable(AnrReportSender::class.java, th)
        }
    }
}
