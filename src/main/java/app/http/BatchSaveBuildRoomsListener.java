/*
 * Turns the HTTP reply to a batch save of build rooms into an ApiResult and hands it to the
 * caller's callback. The network layer reports each request through one of the three listener
 * methods. Each method fills in the result object passed to the constructor and then, if a
 * callback was given, invokes it with that object. A 2xx reply is read as a JSON array of ints and
 * stored as a list. Every other outcome leaves success as the caller created it and only rewrites
 * message.
 */
package app.http;

import com.badlogic.gdx.Net;
import com.google.gson.Gson;
import app.log.Logger2;
import app.api.ResultCallback;
import app.api.ResultCallback.ApiResult;

import java.util.ArrayList;
import java.util.List;

public final class BatchSaveBuildRoomsListener implements Net.HttpResponseListener {

    /**
     * Written in place rather than replaced, so any holder of this object sees the outcome.
     */
    public final ApiResult result;
    /**
     * May be null, in which case the result is still filled in but nobody is notified.
     */
    public final ResultCallback callback;

    public BatchSaveBuildRoomsListener(ApiResult result, ResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse res) {
        String responseString = res.getResultAsString();
        int statusCode = res.getStatus().getStatusCode();
        // Only 2xx counts as success: 204 goes on to the parse, while 304 or 404 goes to the else
        // branch with, for example, "failed,statusCode=304".
        if (statusCode >= 200 && statusCode < 300) {
            try {
                Gson g = new Gson();
                // A body of [5,9] gives arr {5,9} and data [5, 9]. An empty body makes Gson return
                // null, so the loop below throws and the catch reports it.
                int[] arr = g.fromJson(responseString, int[].class);
                Logger2.debug("batchSaveBuildRooms() - arr=" + arr);
                List<Integer> buildRoomIds = new ArrayList<Integer>();
                for (int n : arr) {
                    buildRoomIds.add(n);
                }
                // success is set only after every element has been copied, so a parse that fails
                // midway never reaches this line.
                this.result.success = true;
                this.result.message = "success";
                this.result.data = buildRoomIds;
                if (this.callback != null) this.callback.callback(this.result);
            } catch (Exception e) {
                Logger2.error("batchSaveBuildRooms() - error, e=" + e.getMessage(), e);
                this.result.message = "failed,msg=" + e.getMessage();
                if (this.callback != null) this.callback.callback(this.result);
            }
        } else {
            Logger2.info("batchSaveBuildRooms() - statusCode=" + statusCode);
            this.result.message = "failed,statusCode=" + statusCode;
            if (this.callback != null) this.callback.callback(this.result);
        }
    }

    @Override
    public void failed(Throwable t) {
        Logger2.error("batchSaveBuildRooms.failed() - t=" + t.getMessage(), t);
        this.result.message = "failed,msg=" + t.getMessage();
        if (this.callback != null) this.callback.callback(this.result);
    }

    @Override
    public void cancelled() {
        Logger2.info("batchSaveBuildRooms.cancelled()");
        this.result.message = "cancelled";
        if (this.callback != null) this.callback.callback(this.result);
    }
}
