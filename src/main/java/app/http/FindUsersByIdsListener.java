/*
 * Parses the reply to a lookup of several users by id and passes the parsed user list to the
 * caller. The body of a 2xx reply is read into a UserResponse by a Gson with a fixed date pattern,
 * and its records list becomes data. Non-2xx statuses, exceptions, transport failures and
 * cancellation only write a failure message into the shared result. After that, the callback runs
 * if there is one.
 */
package app.http;

import com.badlogic.gdx.Net;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import app.log.Logger2;
import app.api.ResultCallback;
import app.api.ResultCallback.ApiResult;
import app.model.UserResponse;

public final class FindUsersByIdsListener implements Net.HttpResponseListener {

    public final ApiResult result;
    public final ResultCallback callback;

    public FindUsersByIdsListener(ApiResult result, ResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse res) {
        String responseString = res.getResultAsString();
        int statusCode = res.getStatus().getStatusCode();
        if (statusCode >= 200 && statusCode < 300) {
            try {
                GsonBuilder b = new GsonBuilder();
                // Date fields in the body are read with this pattern.
                b.setDateFormat("yyyy-MM-dd HH:mm:ss");
                Gson g = b.create();
                UserResponse resp = g.fromJson(responseString, UserResponse.class);
                Logger2.debug("findUsersByIds() - resp=" + resp);

                // Gson returns null for an empty body. In that case success, message and data keep
                // the values the caller set, and the callback below still runs with them.
                if (resp != null) {
                    this.result.success = true;
                    this.result.message = "success";
                    // Stored as Gson built it, so it is null when the body has no records field
                    // and keeps the server's order otherwise.
                    this.result.data = resp.records;
                }

                if (this.callback != null) this.callback.callback(this.result);

            } catch (Exception e) {
                Logger2.error("findUsersByIds() - error, e=" + e.getMessage(), e);
                this.result.message = "failed,msg=" + e.getMessage();
                if (this.callback != null) this.callback.callback(this.result);
            }
        } else {
            Logger2.info("findUsersByIds() - statusCode=" + statusCode);
            this.result.message = "failed,statusCode=" + statusCode;
            if (this.callback != null) this.callback.callback(this.result);
        }
    }

    @Override
    public void failed(Throwable t) {
        Logger2.error("findUsersByIds.failed() - t=" + t.getMessage(), t);
        this.result.message = "failed,msg=" + t.getMessage();
        if (this.callback != null) this.callback.callback(this.result);
    }

    @Override
    public void cancelled() {
        Logger2.info("findUsersByIds.cancelled()");
        this.result.message = "cancelled";
        if (this.callback != null) this.callback.callback(this.result);
    }
}
