/*
 * Records the outcome of a build room update in an ApiResult, judged purely from the HTTP status.
 * The constructor takes no callback and fixes the callback field to null. As a result, every null
 * check here skips the call, and the outcome is visible only through the result object the caller
 * passed in. A 2xx status sets success and "success"; other outcomes set only message.
 */
package app.http;

import com.badlogic.gdx.Net;
import app.log.Logger2;
import app.api.ResultCallback;
import app.api.ResultCallback.ApiResult;

public final class UpdateBuildRoomListener implements Net.HttpResponseListener {

    public final ApiResult result;
    public final ResultCallback callback;

    public UpdateBuildRoomListener(ApiResult result) {
        super();
        this.result = result;
        // Because this final field is null, none of the callback calls below ever runs.
        this.callback = null;
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse res) {
        int statusCode = res.getStatus().getStatusCode();
        if (statusCode >= 200 && statusCode < 300) {
            this.result.success = true;
            this.result.message = "success";
            if (this.callback != null) this.callback.callback(this.result);
        } else {
            Logger2.info("updateBuildRoom() - statusCode=" + statusCode);
            this.result.message = "failed,statusCode=" + statusCode;
            if (this.callback != null) this.callback.callback(this.result);
        }
    }

    @Override
    public void failed(Throwable t) {
        Logger2.error("updateBuildRoom.failed() - t=" + t.getMessage(), t);
        this.result.message = "failed,msg=" + t.getMessage();
        if (this.callback != null) this.callback.callback(this.result);
    }

    @Override
    public void cancelled() {
        Logger2.info("updateBuildRoom.cancelled()");
        this.result.message = "cancelled";
        if (this.callback != null) this.callback.callback(this.result);
    }
}
