/*
 * Sends a user's changed fields to the server as an asynchronous JSON PUT to the URL_USER address
 * plus the user's id, with the API key header and a 10 s timeout. The body holds each non-null
 * field under its name, plus an updatedAt time. An UpdateUserListener receives the response, along
 * with a result that starts out as a failure.
 */
package app.http;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.google.gson.Gson;

import app.api.ResultCallback;
import app.api.ResultCallback.ApiResult;
import app.core.Timestamps;
import app.log.Logger2;
import app.model2.SocializeUser;
import server.ServerConfig;

/**
 * Updates the server's copy of a user: only the fields set on the given user are sent, with the
 * update time.
 */
public final class NetworkApi {

    public static void updateUser(SocializeUser user, ResultCallback callback) {
        Logger2.debug("updateUser() - user=" + user);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.PUT);
        request.setUrl(ServerConfig.instance.getUrl("URL_USER") + "/" + user.id);
        request.setHeader("X-API-Key", ServerConfig.instance.apiKey);
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);

        // A field left null is absent from the JSON rather than sent as null.
        Map<String, Object> map = new HashMap<String, Object>();
        putIfSet(map, "passLevel", user.passLevel);
        putIfSet(map, "challengeLevel", user.challengeLevel);
        putIfSet(map, "coin", user.coin);
        putIfSet(map, "savingCoin", user.savingCoin);
        putIfSet(map, "star", user.star);
        putIfSet(map, "boosterInfo", user.boosterInfo);
        putIfSet(map, "channalCode", user.channalCode);
        putIfSet(map, "headPicFileName", user.headPicFileName);
        putIfSet(map, "username", user.username);
        putIfSet(map, "displayName", user.displayName);
        putIfSet(map, "beginnerPack", user.beginnerPack);
        // updatedAt goes out on every call, even when no other field is set.
        map.put("updatedAt", Timestamps.nowText());
        request.setContent(new Gson().toJson(map));

        // The result starts as success false with message "error", and the listener gets it
        // together with the caller's callback.
        ApiResult result = new ApiResult();
        result.success = false;
        result.message = "error";
        Gdx.net.sendHttpRequest(request, new UpdateUserListener(result, callback));
    }

    /**
     * Identical to updateUser: the same PUT and the same listener.
     */
    public static void submitUser(SocializeUser user, ResultCallback callback) {
        updateUser(user, callback);
    }

    private static void putIfSet(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
