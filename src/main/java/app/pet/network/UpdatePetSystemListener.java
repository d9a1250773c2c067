/*
 * Records whether a pet system update succeeded, judged only by its HTTP status, in the ApiResult
 * passed in.
 */
package app.pet.network;

import app.log.Logger2;
import app.api.ResultCallback;

import com.badlogic.gdx.Net;

public final class UpdatePetSystemListener implements Net.HttpResponseListener {

    public final ResultCallback.ApiResult result;

    public final ResultCallback callback;

    public UpdatePetSystemListener (ResultCallback.ApiResult result) {
        // With callback fixed at null, no path sends a notification. Whoever holds result must
        // check it once the request has completed.
        this.callback = null;
        this.result = result;
    }

    @Override
    public final void handleHttpResponse (Net.HttpResponse httpResponse) {
        final int statusCode = httpResponse.getStatus().getStatusCode();
        if (statusCode < 200 || statusCode >= 300) {
            Logger2.warn("updatePetSystem() - statusCode=" + statusCode);
            result.message = "failed,statusCode=" + statusCode;
            if (callback != null) callback.callback(result);
            return;
        }
        // Reached only for statuses 200 through 299. The failure paths leave success at the
        // caller's initial value.
        result.success = true;
        result.message = "success";
        if (callback != null) callback.callback(result);
    }

    @Override
    public final void failed (Throwable t) {
        Logger2.error("updatePetSystem.failed() - t=" + t.getMessage(), t);
        // A throwable without a message yields failed,msg=null.
        result.message = "failed,msg=" + t.getMessage();
        if (callback != null) callback.callback(result);
    }

    @Override
    public final void cancelled () {
        Logger2.warn("updatePetSystem.cancelled()");
        result.message = "cancelled";
        if (callback != null) callback.callback(result);
    }
}
