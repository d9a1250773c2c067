/*
 * Turns the response of a batch save request into the outcome held in a shared ApiResult. A 2xx
 * body is parsed with Gson, then success, message and data are filled before the callback fires.
 * Any other status, a parse error, a transport failure or a cancellation sets only message. On
 * those paths success keeps whatever value the caller gave it. Each path calls the callback only
 * when it is non-null.
 */
package app.pet.network;

import app.log.Logger2;
import app.api.ResultCallback;

import com.badlogic.gdx.Net;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles a batch save whose response is a JSON array of integers. The integers are passed on as a
 * List<Integer> in result.data.
 */
public final class BatchSavePetInfosListener implements Net.HttpResponseListener {

    public final ResultCallback.ApiResult result;

    public final ResultCallback callback;

    public BatchSavePetInfosListener (ResultCallback.ApiResult result, ResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void handleHttpResponse (Net.HttpResponse httpResponse) {
        final String responseString = httpResponse.getResultAsString();
        final int statusCode = httpResponse.getStatus().getStatusCode();
        // Only statuses 200 through 299 reach the parse step below.
        if (statusCode < 200 || statusCode >= 300) {
            Logger2.warn("batchSavePetInfos() - statusCode=" + statusCode);
            result.message = "failed,statusCode=" + statusCode;
            if (callback != null) callback.callback(result);
            return;
        }
        try {
            int[] arr = new Gson().fromJson(responseString, int[].class);
            Logger2.debug("batchSavePetInfos() - arr=" + arr);
            List<Integer> ids = new ArrayList<Integer>();
            // A body such as [3,7] yields ids [3, 7]. An empty body makes Gson return null, so
            // this loop throws and the catch reports failure instead.
            for (int id : arr) ids.add(id);
            result.success = true;
            result.message = "success";
            result.data = ids;
            if (callback != null) callback.callback(result);
        } catch (Exception e) {
            Logger2.error("batchSavePetInfos() - error, e=" + e.getMessage(), e);
            result.message = "failed,msg=" + e.getMessage();
            if (callback != null) callback.callback(result);
        }
    }

    @Override
    public final void failed (Throwable t) {
        Logger2.error("batchSavePetInfos.failed() - t=" + t.getMessage(), t);
        result.message = "failed,msg=" + t.getMessage();
        if (callback != null) callback.callback(result);
    }

    @Override
    public final void cancelled () {
        Logger2.warn("batchSavePetInfos.cancelled()");
        result.message = "cancelled";
        if (callback != null) callback.callback(result);
    }
}
