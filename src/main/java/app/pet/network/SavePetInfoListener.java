/*
 * Reports the result of a single pet info save. A 2xx response body is parsed as an integer into
 * result.data, and any other outcome writes only a failure message. When a callback is given, it
 * receives the same ApiResult on each path.
 */
package app.pet.network;

import app.log.Logger2;
import app.api.ResultCallback;

import com.badlogic.gdx.Net;

public final class SavePetInfoListener implements Net.HttpResponseListener {

    public final ResultCallback.ApiResult result;

    public final ResultCallback callback;

    public SavePetInfoListener (ResultCallback.ApiResult result, ResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void handleHttpResponse (Net.HttpResponse httpResponse) {
        final String responseString = httpResponse.getResultAsString();
        final int statusCode = httpResponse.getStatus().getStatusCode();
        if (statusCode < 200 || statusCode >= 300) {
            Logger2.warn("savePetInfo() - statusCode=" + statusCode);
            // The body is read, but this failure message holds only the status code.
            result.message = "failed,statusCode=" + statusCode;
            if (callback != null) callback.callback(result);
            return;
        }
        try {
            // Success is set first and reset in the catch when the body, an empty one for
            // instance, is not a plain integer. A body of 17 gives data 17.
            result.success = true;
            result.message = "success";
            result.data = Integer.parseInt(responseString);
            if (callback != null) callback.callback(result);
        } catch (Exception e) {
            Logger2.error("savePetInfo() - error, e=" + e.getMessage(), e);
            result.success = false;
            result.message = "failed,msg=" + e.getMessage();
            if (callback != null) callback.callback(result);
        }
    }

    @Override
    public final void failed (Throwable t) {
        Logger2.error("savePetInfo.failed() - t=" + t.getMessage(), t);
        result.message = "failed,msg=" + t.getMessage();
        if (callback != null) callback.callback(result);
    }

    @Override
    public final void cancelled () {
        Logger2.warn("savePetInfo.cancelled()");
        result.message = "cancelled";
        if (callback != null) callback.callback(result);
    }
}
