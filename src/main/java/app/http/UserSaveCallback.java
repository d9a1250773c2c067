/*
 * Turns the save-user HTTP response into the given ApiResult and hands it to the callback once,
 * whichever outcome arrives: a response, a failure or a cancellation. success is only ever set to
 * true here, so every other path leaves it as it came in.
 */
package app.http;

import com.badlogic.gdx.Net;

import app.api.ResultCallback;
import app.api.ResultCallback.ApiResult;
import app.log.Logger2;

/**
 * Handles the saveUser response: the body is the new user's id, handed on as data.
 */
public final class UserSaveCallback implements Net.HttpResponseListener {

    public final ApiResult result;
    public final ResultCallback callback;

    public UserSaveCallback(ApiResult result, ResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse res) {
        String responseString = res.getResultAsString();
        int statusCode = res.getStatus().getStatusCode();
        // Only 2xx counts as success: 201 passes, while 304 or 404 take the else branch.
        if (statusCode >= 200 && statusCode < 300) {
            try {
                // A body of " 42\n" trims to 42. A non-numeric or empty body lands in the catch,
                // leaving data unset.
                this.result.data = Integer.parseInt(responseString.trim());
                this.result.success = true;
                this.result.message = "success";
            } catch (Exception e) {
                Logger2.error("saveUser() - error, e=" + e.getMessage(), e);
                this.result.message = "failed,msg=" + e.getMessage();
            }
        } else {
            // Non-2xx bodies are logged in full, but only the status code goes into the message.
            Logger2.info("saveUser() - statusCode=" + statusCode + ",responseString=" + responseString);
            this.result.message = "failed,statusCode=" + statusCode;
        }
        // A null callback is allowed; the result is still filled in.
        if (this.callback != null) this.callback.callback(this.result);
    }

    @Override
    public void failed(Throwable t) {
        Logger2.error("saveUser.failed() - t=" + t.getMessage(), t);
        this.result.message = "failed,msg=" + t.getMessage();
        if (this.callback != null) this.callback.callback(this.result);
    }

    @Override
    public void cancelled() {
        Logger2.info("saveUser.cancelled()");
        this.result.message = "cancelled";
        if (this.callback != null) this.callback.callback(this.result);
    }
}
