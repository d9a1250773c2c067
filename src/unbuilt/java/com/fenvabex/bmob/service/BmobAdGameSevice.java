/*
 * Lists and inserts AdGame records through the Bmob REST API using libGDX networking. Both methods
 * build a request with the application id and REST key headers from BmobConfig.Settings, the
 * endpoint stored under URL_KEY and a ten-second timeout. They send it asynchronously and return
 * at once. Each request gets its own CallbackData, which starts as success=false and
 * message="error"; the listener method that runs fills it in and passes it to the callback. A null
 * callback is allowed, and then the outcome is only logged.
 */
package com.fenvabex.bmob.service;

import common.bmob.sdk.BmobCallback;
import common.bmob.sdk.BmobConfig;
import common.bmob.sdk.BmobService;
import common.json.core.JsonMapper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.bmob.entity.AdGame;
import com.fenvabex.bmob.entity.resps.GetAdGameResp;
import com.fenvabex.bmob.entity.resps.InsertResp;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BmobAdGameSevice implements BmobService {
    /**
     * Key into BmobConfig.Settings.urls; the same endpoint serves both the GET query and the POST
     * insert.
     */
    public static final String URL_KEY = "URL_AD_GAME";

    /**
     * Asks for the records whose platform equals the given value. On a 2xx reply with results,
     * data holds the non-empty results list. When the reply parses but has no results, success is
     * still true while message stays "error" and data is null, so callers should test data rather
     * than message.
     */
    public void findAdGames(String platform, final BmobCallback callback) {
        Gdx.app.log("bmob-game", "findAdGames()");
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
        request.setHeader("X-Bmob-Application-Id", BmobConfig.Settings.appId);
        request.setHeader("X-Bmob-REST-API-Key", BmobConfig.Settings.restKey);
        // Milliseconds, so ten seconds.
        request.setTimeOut(10000);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("platform", platform);
        JsonMapper json = new JsonMapper();
        // For platform "p1" this gives {"platform":"p1"}, which serves as the where filter.
        String where = json.toJson(map);
        // The filter is URL-encoded so its braces, quotes and colon survive as a query parameter.
        request.setUrl(BmobConfig.Settings.urls.get(URL_KEY)+"?where="+URLEncoder.encode(where));
        // Declared final so the anonymous listener can update it; the fields are overwritten for
        // each outcome before the callback runs.
        final BmobCallback.CallbackData callbackData = new BmobCallback.CallbackData();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {

            public void cancelled() {
                Gdx.app.error("bmob-game", "findAdGames.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            public void failed(Throwable t) {
                Gdx.app.error("bmob-game", "findAdGames.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String content = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Only a 2xx status counts as a reply to parse; any other status, such as 404, is
                // reported as "failed,statusCode=404".
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        JsonMapper json = new JsonMapper();
                        GetAdGameResp resp = json.fromJson(content, GetAdGameResp.class);
                        Gdx.app.log("bmob-game", "findAdGames() - resp=" + resp);
                        callbackData.success = true;
                        if (resp != null && resp.getResults() != null && resp.getResults().size() > 0) {
                            callbackData.message = "success";
                            callbackData.data = resp.getResults();
                        } else {
                            callbackData.data = null;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        // A body that JsonMapper cannot parse ends here and is reported as
                        // "failed,msg=" plus the exception message.
                        Gdx.app.error("bmob-game", "findAdGames() - error, e=" + e.getMessage(), e);
                        callbackData.message = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Gdx.app.error("bmob-game", "findAdGames() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }
        });
    }

    /**
     * 插入一个AdGame
     */
    public void saveAdGame(AdGame game, final BmobCallback callback) {
        // Sends the whole AdGame, serialized by JsonMapper, as the body. On a 2xx reply, data
        // becomes the objectId string from the insert response; any other outcome leaves success
        // false with a message in the same form as in findAdGames.
        Gdx.app.log("bmob-game", "saveAdGame() - game=" + game);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
        request.setUrl(BmobConfig.Settings.urls.get(URL_KEY));
        request.setHeader("X-Bmob-Application-Id", BmobConfig.Settings.appId);
        request.setHeader("X-Bmob-REST-API-Key", BmobConfig.Settings.restKey);
        // The body is JSON, so this header tells the server how to read it.
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);

        JsonMapper json = new JsonMapper();
        String content = json.toJson(game);
        request.setContent(content);
        final BmobCallback.CallbackData callbackData = new BmobCallback.CallbackData();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {

            public void cancelled() {
                Gdx.app.error("bmob-game", "saveAdGame.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            public void failed(Throwable t) {
                Gdx.app.error("bmob-game", "saveAdGame.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String content = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        JsonMapper json = new JsonMapper();
                        InsertResp resp = json.fromJson(content, InsertResp.class);
                        callbackData.success = true;
                        callbackData.message = "success";
                        // If the reply parsed to null, this call throws NullPointerException and
                        // the catch below reports failure.
                        callbackData.data = resp.getObjectId();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-game", "saveAdGame() - error, e=" + e.getMessage(), e);
                        // success was already set true above before getObjectId could throw, so it
                        // must be reset here.
                        callbackData.success = false;
                        callbackData.message = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Gdx.app.error("bmob-game", "saveAdGame() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }
        });
    }
}
