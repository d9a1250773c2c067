/*
 * Handles the reply listing all remote configs and passes its records to the caller. A 2xx body is
 * parsed with a default Gson into a RemoteConfigsResponse, and its records become data. A parse
 * failure, any other status, a transport failure or a cancellation writes a failure message into
 * the shared result instead. Each path ends by calling the callback, when one was given, with the
 * same result object.
 */
package app.http;

import com.badlogic.gdx.Net;
import com.google.gson.Gson;
import app.log.Logger2;
import app.api.ResultCallback;
import app.api.ResultCallback.ApiResult;
import app.model.RemoteConfigsResponse;

public final class LoadAllRemoteConfigsListener implements Net.HttpResponseListener {

    public final ApiResult result;
    public final ResultCallback callback;

    public LoadAllRemoteConfigsListener(ApiResult result, ResultCallback callback) {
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
                // A null resp from an empty body is tolerated below and yields data null with
                // success true.
                RemoteConfigsResponse resp = g.fromJson(responseString, RemoteConfigsResponse.class);
                Logger2.debug("loadAllRemoteConfigs() - resp=" + resp);
                /// output
                this.result.success = true;
                // On success message is left unchanged, so it keeps whatever the caller put in the
                // ApiResult. data is the list of configs.
                this.result.data = resp != null ? resp.records : null;
                if (this.callback != null) this.callback.callback(this.result);
            } catch (Exception e) {
                Logger2.error("loadAllRemoteConfigs() - error=" + e.getMessage(), e);
                this.result.message = "failed,msg=" + e.getMessage();
                if (this.callback != null) this.callback.callback(this.result);
            }
        } else {
            Logger2.info("loadAllRemoteConfigs() - statusCode=" + statusCode);
            // Any status outside 200 to 299 lands here; for example, 404 gives
            // "failed,statusCode=404" and data is not touched.
            this.result.message = "failed,statusCode=" + statusCode;
            if (this.callback != null) this.callback.callback(this.result);
        }
    }

    @Override
    public void failed(Throwable t) {
        Logger2.error("loadAllRemoteConfigs.failed() - t=" + t.getMessage(), t);
        // A throwable with no message yields "failed,msg=null".
        this.result.message = "failed,msg=" + t.getMessage();
        if (this.callback != null) this.callback.callback(this.result);
    }

    @Override
    public void cancelled() {
        Logger2.info("loadAllRemoteConfigs.cancelled()");
        this.result.message = "cancelled";
        if (this.callback != null) this.callback.callback(this.result);
    }
}
