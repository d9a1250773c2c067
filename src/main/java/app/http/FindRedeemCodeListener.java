/*
 * Converts the reply to a redeem code lookup into an ApiResult for the caller. A 2xx body is
 * parsed with Gson into a RedeemCode and stored as data. A 404 is treated as a successful lookup
 * with no code. Any other status, a parse error, a transport failure or a cancellation records a
 * failure message. Each path writes into the same result object given to the constructor and then
 * calls the callback if one was supplied.
 */
package app.http;

import com.badlogic.gdx.Net;
import com.google.gson.Gson;
import app.log.Logger2;
import app.api.ResultCallback;
import app.api.ResultCallback.ApiResult;
import app.model2.RedeemCode;

public final class FindRedeemCodeListener implements Net.HttpResponseListener {

    /**
     * Filled in place, so its success, message and data fields carry the outcome; failure paths
     * change only message.
     */
    public final ApiResult result;
    public final ResultCallback callback;

    public FindRedeemCodeListener(ApiResult result, ResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse res) {
        String responseString = res.getResultAsString();
        int statusCode = res.getStatus().getStatusCode();
        if (statusCode >= 200 && statusCode < 300) {
            try {
                /// parse json
                Gson g = new Gson();
                // A body that is not valid JSON for RedeemCode throws and is reported
                // through the catch below.
                RedeemCode resp = g.fromJson(responseString, RedeemCode.class);
                Logger2.debug("findRedeemCode() - resp=" + resp);
                /// output
                this.result.success = true;
                this.result.message = "success";
                // On success data is the code, or null when the body holds no JSON value.
                this.result.data = resp;
                if (this.callback != null) this.callback.callback(this.result);
            } catch (Exception e) {
                Logger2.error("findRedeemCode() - error, e=" + e.getMessage(), e);
                // The exception text is appended as is, so a malformed body yields "failed,msg="
                // followed by Gson's own description of the error.
                this.result.message = "failed,msg=" + e.getMessage();
                if (this.callback != null) this.callback.callback(this.result);
            }
        } else if (statusCode == 404) {
            // The server has no code of that number: a lookup that found nothing.
            this.result.success = true;
            this.result.message = "success";
            // Set explicitly to null so data does not keep whatever value the caller left in the
            // result.
            this.result.data = null;
            if (this.callback != null) this.callback.callback(this.result);
        } else {
            Logger2.info("findRedeemCode() - statusCode=" + statusCode);
            this.result.message = "failed,statusCode=" + statusCode;
            if (this.callback != null) this.callback.callback(this.result);
        }
    }

    @Override
    public void failed(Throwable t) {
        Logger2.error("findRedeemCode.failed() - t=" + t.getMessage(), t);
        // A throwable with no message yields "failed,msg=null".
        this.result.message = "failed,msg=" + t.getMessage();
        if (this.callback != null) this.callback.callback(this.result);
    }

    @Override
    public void cancelled() {
        Logger2.info("findRedeemCode.cancelled()");
        this.result.message = "cancelled";
        if (this.callback != null) this.callback.callback(this.result);
    }
}
