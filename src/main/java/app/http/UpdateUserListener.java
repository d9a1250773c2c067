/*
 * Translates the reply to a user update into an ApiResult using only the status code. The body is
 * not read and data is left untouched. A 2xx status sets success and message "success". Other
 * statuses, transport failures and cancellation set only a failure message, leaving success as the
 * caller created it. Each path then calls the callback if one was supplied.
 */
package app.http;

import com.badlogic.gdx.Net;
import app.log.Logger2;
import app.api.ResultCallback;
import app.api.ResultCallback.ApiResult;

public final class UpdateUserListener implements Net.HttpResponseListener {

    public final ApiResult result;
    public final ResultCallback callback;

    public UpdateUserListener(ApiResult result, ResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse res) {
        int statusCode = res.getStatus().getStatusCode();
        // 204 counts as success just like 200, since the body is never read.
        if (statusCode >= 200 && statusCode < 300) {
            this.result.success = true;
            this.result.message = "success";
            if (this.callback != null) this.callback.callback(this.result);
        } else {
            Logger2.info("updateUser() - statusCode=" + statusCode);
            this.result.message = "failed,statusCode=" + statusCode;
            if (this.callback != null) this.callback.callback(this.result);
        }
    }

    @Override
    public void failed(Throwable t) {
        Logger2.error("updateUser.failed() - t=" + t.getMessage(), t);
        this.result.message = "failed,msg=" + t.getMessage();
        if (this.callback != null) this.callback.callback(this.result);
    }

    @Override
    public void cancelled() {
        Logger2.info("updateUser.cancelled()");
        this.result.message = "cancelled";
        if (this.callback != null) this.callback.callback(this.result);
    }
}
