/*
 * Reads the user's rank position as a plain integer from the response body and reports it through
 * the shared ApiResult. A 2xx body such as "17" gives data 17. Non-numeric text, other statuses,
 * transport failures and cancellation record a failure message before the callback, if any, runs.
 */
package app.http;

import com.badlogic.gdx.Net;
import app.log.Logger2;
import app.api.ResultCallback;
import app.api.ResultCallback.ApiResult;

public final class GetUserRankPositionListener implements Net.HttpResponseListener {

    public final ApiResult result;
    public final ResultCallback callback;

    public GetUserRankPositionListener(ApiResult result, ResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse res) {
        String responseString = res.getResultAsString();
        int statusCode = res.getStatus().getStatusCode();
        if (statusCode >= 200 && statusCode < 300) {
            try {
                // success is set before parsing, which is why the catch below must set it back to
                // false when parseInt throws.
                this.result.success = true;
                this.result.message = "success";
                // parseInt accepts only an optional sign and digits: "17" parses, while "17\n",
                // "17.0" or an empty body throw NumberFormatException.
                this.result.data = Integer.parseInt(responseString);
                if (this.callback != null) this.callback.callback(this.result);
            } catch (Exception ex) {
                this.result.success = false;
                this.result.message = "failed,msg=" + ex.getMessage();
                if (this.callback != null) this.callback.callback(this.result);
            }
        } else {
            Logger2.info("getUserRankPosition() - statusCode=" + statusCode);
            this.result.message = "failed,statusCode=" + statusCode;
            if (this.callback != null) this.callback.callback(this.result);
        }
    }

    @Override
    public void failed(Throwable t) {
        Logger2.error("getUserRankPosition.failed() - t=" + t.getMessage(), t);
        // A throwable with no message yields "failed,msg=null".
        this.result.message = "failed,msg=" + t.getMessage();
        if (this.callback != null) this.callback.callback(this.result);
    }

    @Override
    public void cancelled() {
        Logger2.info("getUserRankPosition.cancelled()");
        this.result.message = "cancelled";
        if (this.callback != null) this.callback.callback(this.result);
    }
}
