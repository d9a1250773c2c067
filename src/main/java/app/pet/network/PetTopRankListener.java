/*
 * Parses the top-rank response into a PetTopRank with Gson and passes its records onward as
 * result.data. The constructor accepts only a FindUsersCallback, so every outcome goes to that
 * step. It performs the user lookup only when success is true and otherwise forwards the caller's
 * result unchanged.
 */
package app.pet.network;

import app.log.Logger2;
import app.api.ResultCallback;
import app.pet.PetTopRank;

import com.badlogic.gdx.Net;
import com.google.gson.Gson;

/**
 * Handles the top-rank response and forwards to FindUsersCallback, which reads the room list from
 * result.data when success is true.
 */
public final class PetTopRankListener implements Net.HttpResponseListener {

    public final ResultCallback.ApiResult result;

    public final ResultCallback callback;

    public PetTopRankListener (ResultCallback.ApiResult result, FindUsersCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void handleHttpResponse (Net.HttpResponse httpResponse) {
        final String responseString = httpResponse.getResultAsString();
        final int statusCode = httpResponse.getStatus().getStatusCode();
        // Only 200 through 299 count as success. Success is never written on the failure paths, so
        // it keeps the caller's initial value.
        if (statusCode < 200 || statusCode >= 300) {
            Logger2.warn("getPetSystemTopRank() - statusCode=" + statusCode);
            result.message = "failed,statusCode=" + statusCode;
            if (callback != null) callback.callback(result);
            return;
        }
        try {
            Gson json = new Gson();
            PetTopRank rank = json.fromJson(responseString, PetTopRank.class);
            Logger2.debug("getPetSystemTopRank() - resp=" + rank);
            result.success = true;
            result.message = "success";
            // An empty body makes Gson return null, so data becomes null with success true, and
            // the next step then queries with no ids.
            result.data = rank != null ? rank.records : null;
            if (callback != null) callback.callback(result);
        } catch (Exception e) {
            Logger2.error("getPetSystemTopRank() - error, e=" + e.getMessage(), e);
            result.message = "failed,msg=" + e.getMessage();
            if (callback != null) callback.callback(result);
        }
    }

    @Override
    public final void failed (Throwable t) {
        Logger2.error("getPetSystemTopRank.failed() - t=" + t.getMessage(), t);
        result.message = "failed,msg=" + t.getMessage();
        if (callback != null) callback.callback(result);
    }

    @Override
    public final void cancelled () {
        Logger2.warn("getPetSystemTopRank.cancelled()");
        result.message = "cancelled";
        if (callback != null) callback.callback(result);
    }
}
