/*
 * Parses the reply to a top-ranking request into a list of users for the caller. A 2xx body goes
 * through a Gson that reads dates with a fixed pattern into a UserResponse, whose records become
 * data. For any other status the body is logged as well as the code. Failures of any kind set only
 * message on the shared result before the callback runs, if one was given.
 */
package app.http;

import com.badlogic.gdx.Net;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import app.log.Logger2;
import app.api.ResultCallback;
import app.api.ResultCallback.ApiResult;
import app.model.UserResponse;

public final class GetUserTopRankListener implements Net.HttpResponseListener {

    public final ApiResult result;
    public final ResultCallback callback;

    public GetUserTopRankListener(ApiResult result, ResultCallback callback) {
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
                // Date fields in the body are read with this pattern; a new Gson is built for
                // every response.
                b.setDateFormat("yyyy-MM-dd HH:mm:ss");
                Gson g = b.create();
                UserResponse resp = g.fromJson(responseString, UserResponse.class);
                Logger2.debug("getUserTopRank() - resp=" + resp);

                // data is the page of users. A null parse result still counts as success, with
                // data null.
                this.result.success = true;
                this.result.message = "success";
                // FindUserListener keeps only the first record, but here the whole records list is
                // passed on, in the order of the JSON array.
                this.result.data = resp != null ? resp.records : null;

                if (this.callback != null) this.callback.callback(this.result);

            } catch (Exception e) {
                Logger2.error("getUserTopRank() - error, e=" + e.getMessage(), e);
                this.result.message = "failed,msg=" + e.getMessage();
                if (this.callback != null) this.callback.callback(this.result);
            }
        } else {
            // This is the only status branch in these listeners that also writes the body text to
            // the log.
            Logger2.info("getUserTopRank() - statusCode=" + statusCode + ",responseString=" + responseString);
            // message keeps only the code, for example "failed,statusCode=500"; the body reaches
            // the log but not the caller.
            this.result.message = "failed,statusCode=" + statusCode;
            if (this.callback != null) this.callback.callback(this.result);
        }
    }

    @Override
    public void failed(Throwable t) {
        Logger2.error("getUserTopRank.failed() - t=" + t.getMessage(), t);
        this.result.message = "failed,msg=" + t.getMessage();
        if (this.callback != null) this.callback.callback(this.result);
    }

    @Override
    public void cancelled() {
        Logger2.info("getUserTopRank.cancelled()");
        this.result.message = "cancelled";
        if (this.callback != null) this.callback.callback(this.result);
    }
}
