/*
 * Reports the outcome of a pet info update from the status code alone, writing success and message
 * into the caller's ApiResult without reading the body.
 */
package app.pet.network;

import app.log.Logger2;
import app.api.ResultCallback;

import com.badlogic.gdx.Net;

public final class UpdatePetInfoListener implements Net.HttpResponseListener {

    public final ResultCallback.ApiResult result;

    public final ResultCallback callback;

    public UpdatePetInfoListener (ResultCallback.ApiResult result) {
        // The only constructor sets callback to null, so each callback call below is skipped. The
        // caller sees the outcome only by reading result after the request finishes.
        this.callback = null;
        this.result = result;
    }

    @Override
    public final void handleHttpResponse (Net.HttpResponse httpResponse) {
        final int statusCode = httpResponse.getStatus().getStatusCode();
        // Any 2xx status, including 204 with no body, counts as success.
        if (statusCode < 200 || statusCode >= 300) {
            Logger2.warn("updatePetInfo() - statusCode=" + statusCode);
            result.message = "failed,statusCode=" + statusCode;
            if (callback != null) callback.callback(result);
            return;
        }
        result.success = true;
        result.message = "success";
        if (callback != null) callback.callback(result);
    }

    @Override
    public final void failed (Throwable t) {
        Logger2.error("updatePetInfo.failed() - t=" + t.getMessage(), t);
        result.message = "failed,msg=" + t.getMessage();
        if (callback != null) callback.callback(result);
    }

    @Override
    public final void cancelled () {
        Logger2.warn("updatePetInfo.cancelled()");
        result.message = "cancelled";
        if (callback != null) callback.callback(result);
    }
}
