/*
 * Handles the upload response for sent ANR reports. When the response's c is null and its d object
 * has success set to true, each listed report's a is passed to AnrReportStore.deleteFile;
 * otherwise the files stay.
 */
package anr

import app.reflect.ClassAvailability
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import org.json.JSONException
import org.json.JSONObject

/**
 * 后端的Callback
 */
class ReportUploadCallback(val reports: List<InstrumentData>) : GraphRequest.b_2 {
    /*
     * ＊報告成功了就删除
     */
    override fun b(graphResponse: GraphResponse) {
        if (ClassAvailability.isDisabled(AnrReportSender::class.java)) {
            return
        }

        try {
            try {
                if (graphResponse.c == null) {
                    val jsonObject: JSONObject? = graphResponse.d

                    // getBoolean throws JSONException when success is missing or not a boolean;
                    // the inner catch ignores it, so no file is deleted.
                    if (jsonObject != null && jsonObject.getBoolean("success")) {
                        for (data in reports) {
                            AnrReportStore.deleteFile(data.a)
                        }
                    }
                }
            } catch (jsonException: JSONException) {
                // 响应格式不对就忽略
            }
        } catch (th: Throwable) {
            ClassAvailability.handleThrowable(AnrReportSender::class.java, th)
        }
    }
}
