/*
 * Sends a PetSystem to the server as JSON in a POST to the URL_PET_SYSTEM endpoint and reports the
 * outcome through one ApiResult. The inline response listener treats a 2xx body as an integer and
 * stores it in data. A non-2xx status, a parse error, a transport failure and a cancellation each
 * set a failure message instead. For a bad status, that message also carries the status code and
 * the response body.
 */
package app.pet.network;

import app.log.Logger2;
import app.api.ResultCallback;
import server.ServerConfig;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.google.gson.Gson;

import model.PetSystem;

public final class PetSystemRequests {

    public static void savePetSystem (final PetSystem room, final ResultCallback callback) {
        Logger2.debug("savePetSystem - room=" + room);
        Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
        httpRequest.setUrl(ServerConfig.instance.get("URL_PET_SYSTEM"));
        httpRequest.setHeader("X-API-Key", ServerConfig.instance.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        // Timeout is in milliseconds, so ten seconds.
        httpRequest.setTimeOut(10000);
        Gson json = new Gson();
        httpRequest.setContent(json.toJson(room));
        // Starts as failure so that failed and cancelled only need to overwrite message.
        final ResultCallback.ApiResult result = new ResultCallback.ApiResult();
        result.success = false;
        result.message = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public final void handleHttpResponse (final Net.HttpResponse httpResponse) {
                final String responseString = httpResponse.getResultAsString();
                final int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode < 200 || statusCode >= 300) {
                    Logger2.warn("savePetSystem - statusCode=" + statusCode + ",responseString=" + responseString);
                    result.message = "failed,statusCode=" + statusCode + ",responseString=" + responseString;
                    if (callback != null) callback.callback(result);
                    return;
                }
                try {
                    // Success is set before parsing, which is why the catch must set it back to
                    // false. A body of 42 gives data 42. An empty body, or one with surrounding
                    // whitespace, makes parseInt throw.
                    result.success = true;
                    result.message = "success";
                    result.data = Integer.parseInt(responseString);
                    if (callback != null) callback.callback(result);
                } catch (Exception e) {
                    Logger2.error("savePetSystem - error, e=" + e.getMessage(), e);
                    result.success = false;
                    result.message = "failed,msg=" + e.getMessage();
                    if (callback != null) callback.callback(result);
                }
            }

            @Override
            public final void failed (Throwable t) {
                Logger2.error("savePetSystem.failed() - t=" + t.getMessage(), t);
                result.message = "failed,msg=" + t.getMessage();
                if (callback != null) callback.callback(result);
            }

            @Override
            public final void cancelled () {
                Logger2.warn("savePetSystem.cancelled()");
                result.message = "cancelled";
                if (callback != null) callback.callback(result);
            }
        });
    }
}
