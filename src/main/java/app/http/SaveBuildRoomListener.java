/*
 * Handles the reply to saving one build room, whose 2xx body is read as a plain integer and stored
 * as data. A body that is not a bare integer turns the result into a failure. Other statuses,
 * transport failures and cancellation are also failures. Each path then hands the shared ApiResult
 * to the callback if one exists.
 */
package app.http;

import com.badlogic.gdx.Net;
import app.log.Logger2;
import app.api.ResultCallback;
import app.api.ResultCallback.ApiResult;

public final class SaveBuildRoomListener implements Net.HttpResponseListener {

    public final ApiResult result;
    public final ResultCallback callback;

    public SaveBuildRoomListener(ApiResult result, ResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse res) {
        String responseString = res.getResultAsString();
        int statusCode = res.getStatus().getStatusCode();
        if (statusCode >= 200 && statusCode < 300) {
            try {
                // Because success is set before parsing, the catch has to reset it to false when
                // the body is not numeric.
                this.result.success = true;
                this.result.message = "success";
                // A body of "42" gives data 42, while "42 " with a trailing space, "" or a JSON
                // object throws NumberFormatException. BatchSaveBuildRoomsListener instead expects
                // a JSON array of such ints.
                this.result.data = Integer.parseInt(responseString);
                if (this.callback != null) this.callback.callback(this.result);
            } catch (Exception ex) {
                this.result.success = false;
                this.result.message = "failed,msg=" + ex.getMessage();
                if (this.callback != null) this.callback.callback(this.result);
            }
        } else {
            Logger2.info("saveBuildRoom() - statusCode=" + statusCode);
            this.result.message = "failed,statusCode=" + statusCode;
            if (this.callback != null) this.callback.callback(this.result);
        }
    }

    @Override
    public void failed(Throwable t) {
        Logger2.error("saveBuildRoom.failed() - t=" + t.getMessage(), t);
        this.result.message = "failed,msg=" + t.getMessage();
        if (this.callback != null) this.callback.callback(this.result);
    }

    @Override
    public void cancelled() {
        Logger2.info("saveBuildRoom.cancelled()");
        this.result.message = "cancelled";
        if (this.callback != null) this.callback.callback(this.result);
    }
}
