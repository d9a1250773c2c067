/*
 * Wraps the Bmob REST endpoints for redeem codes and redeem history using libGDX networking: two
 * GET lookups filtered by a JSON where clause, a PUT that marks a code with valid 0, and two POST
 * inserts. Each method resolves its endpoint from Bmob.config.urls by one of the two key
 * constants, adds the app id and REST key headers, sets a 10000 ms timeout and sends the request
 * asynchronously. Results reach the caller only through a Callback.Result handed to the optional
 * callback; the listener fills in success, msg and, for lookups and inserts, data. The methods
 * share no state between calls and need no call order among themselves.
 */
package com.fenvabex.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.bmob.entity.RedeemCode;
import com.fenvabex.bmob.entity.RedeemHistory;
import com.fenvabex.bmob.entity.resps.GetRedeemCodeResp;
import com.fenvabex.bmob.entity.resps.GetRedeemHistoryResp;
import com.fenvabex.bmob.entity.resps.InsertResp;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import aa.JsonHelper;
import y1.Bmob;
import y1.Callback;

/**
 * 兑换码相关的云服务
 */
public class BmobRedeemCodeService {
    /**
     * Key into Bmob.config.urls for the redeem-code endpoint; findRedeemCode appends a query
     * string to it, redeem appends "/" plus an objectId, and saveRedeemCode posts to it unchanged.
     */
    public static final String URL_KEY_REDEEM_CODE = "URL_REDEEM_CODE";
    /**
     * Key into Bmob.config.urls for the redeem-history endpoint, used by findUserRedeemHistory for
     * queries and saveRedeemHistory for inserts.
     */
    public static final String URL_KEY_REDEEM_HISTORY = "URL_REDEEM_HISTORY";

    /**
     * 查找兑换码
     * @param objectId 兑换码的 objectId
     * @param callback 回调
     */
    public void findRedeemCode(String objectId, final Callback callback) {
        Gdx.app.log("", "findRedeemCode() - objectId=" + objectId);
        // Builds a one-entry map and has JsonHelper serialize it as the where filter, so the
        // lookup matches records by objectId only.
        Map<String, String> params = new HashMap<String, String>();
        params.put("objectId", objectId);
        String where = new JsonHelper().toJson(params);
        // The JSON filter is URL-encoded because its braces, quotes and colons cannot appear raw
        // in a query string.
        String url = Bmob.config.urls.get(URL_KEY_REDEEM_CODE) + "?where=" + URLEncoder.encode(where);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
        request.setUrl(url);
        request.setHeader("X-Bmob-Application-Id", Bmob.config.appId);
        request.setHeader("X-Bmob-REST-API-Key", Bmob.config.apiKey);
        // libGDX takes the timeout in milliseconds, so the request gives up after 10 seconds.
        request.setTimeOut(10000);

        // The result is created before sending and captured by the anonymous listener, which is
        // why it must be final; it starts as a failure with msg "error", and each listener path
        // overwrites msg before invoking the callback.
        final Callback.Result callbackData = new Callback.Result();
        callbackData.success = false;
        callbackData.msg = "error";
        // sendHttpRequest returns without waiting, so this method returns before any outcome is
        // known; the caller learns the result only through the callback.
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Any 2xx status counts as success, for example 200 or 201; a 300, 404 or 500
                // falls to the else branch.
                if (statusCode >= 200 && statusCode < 300) {
                    // OK
                    try {
                        // If the body cannot be parsed, fromJson throws before success is set, so
                        // the catch reports success false with the exception message.
                        GetRedeemCodeResp resp = new JsonHelper().fromJson(resultString, GetRedeemCodeResp.class);
                        Gdx.app.log("", "findRedeemCode() - resp=" + resp);
                        // Success is set before the results are inspected, so a query that matches
                        // nothing still reports success true with data null; callers must test
                        // data to tell "not found" apart from a failure.
                        callbackData.success = true;
                        callbackData.msg = "success";
                        if (resp != null && resp.getResults() != null && resp.getResults().size() > 0) {
                            // Only the first matching record is passed on; any further matches are
                            // ignored.
                            callbackData.data = resp.getResults().get(0);
                        } else {
                            callbackData.data = null;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("", "findRedeemCode() - error, e=" + e, e);
                        callbackData.msg = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Gdx.app.error("", "findRedeemCode() - statusCode=" + statusCode);
                    // The message carries the status, for example "failed,statusCode=404", while
                    // success stays false.
                    callbackData.msg = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // failed covers transport errors where no HTTP status was received; the
                // throwable's message is copied into msg.
                Gdx.app.error("", "findRedeemCode.failed() - t=" + t, t);
                callbackData.msg = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("", "findRedeemCode.cancelled()");
                // Reached when the request is cancelled; success stays false and no data is set.
                callbackData.msg = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 查找用户兑换记录
     * @param userId      用户id
     * @param redeemId    兑换码id
     * @param callback    回调
     */
    public void findUserRedeemHistory(String userId, String redeemId, final Callback callback) {
        // Logs the two ids joined with no separator, so "u1" and "r2" print as "u1r2".
        Gdx.app.log("", "" + userId + "" + redeemId);
        // Both conditions go into one where object, so a history record matches only when userId
        // and redeemId both equal the given values.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("redeemId", redeemId);
        String where = new JsonHelper().toJson(params);
        // Same URL shape as findRedeemCode but against the history endpoint, with the two-field
        // filter URL-encoded.
        String url = Bmob.config.urls.get(URL_KEY_REDEEM_HISTORY) + "?where=" + URLEncoder.encode(where);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
        request.setUrl(url);
        request.setHeader("X-Bmob-Application-Id", Bmob.config.appId);
        request.setHeader("X-Bmob-REST-API-Key", Bmob.config.apiKey);
        request.setTimeOut(10000);

        // Same pattern as the lookup above: the captured result defaults to failure and is
        // completed by whichever listener method runs.
        final Callback.Result callbackData = new Callback.Result();
        callbackData.success = false;
        callbackData.msg = "error";
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Only 2xx responses are parsed; any other status is reported with the code in
                // msg.
                if (statusCode >= 200 && statusCode < 300) {
                    // OK
                    try {
                        GetRedeemHistoryResp resp = new JsonHelper().fromJson(resultString, GetRedeemHistoryResp.class);
                        Gdx.app.log("", "findUserRedeemHistory() - resp=" + resp);
                        // As with findRedeemCode, an empty result list still gives success true
                        // with data null.
                        callbackData.success = true;
                        callbackData.msg = "success";
                        if (resp != null && resp.getResults() != null && resp.getResults().size() > 0) {
                            // A non-null data means at least one history record matches this user
                            // and code pair; only the first is returned.
                            callbackData.data = resp.getResults().get(0);
                        } else {
                            callbackData.data = null;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("", "findUserRedeemHistory() - error, e=" + e, e);
                        callbackData.msg = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    // A non-2xx status leaves success false and data unset.
                    Gdx.app.error("", "findUserRedeemHistory() - statusCode=" + statusCode);
                    callbackData.msg = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // Transport failure: no status was received, so only the throwable's message is
                // reported.
                Gdx.app.error("", "findUserRedeemHistory.failed() - t=" + t, t);
                callbackData.msg = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("", "findUserRedeemHistory.cancelled()");
                // Cancellation is reported with success false and msg "cancelled".
                callbackData.msg = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 使兑换码无效(表示此兑换码已被使用)
     * @param objectId 需使无效的兑换码对象的 objectId
     * @param callback 回调，若成功，属性data无数据
     */
    public void redeem(String objectId, final Callback callback) {
        // Unlike the lookups, this sends no query string; the record is addressed by putting its
        // objectId in the URL path.
        Gdx.app.log("", "redeem() - objectId=" + objectId);

        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.PUT);
        // For an objectId of "abc123" the URL becomes the redeem-code endpoint followed by
        // "/abc123".
        request.setUrl(Bmob.config.urls.get(URL_KEY_REDEEM_CODE) + "/" + objectId);
        request.setHeader("X-Bmob-Application-Id", Bmob.config.appId);
        request.setHeader("X-Bmob-REST-API-Key", Bmob.config.apiKey);
        // The body is JSON, so the content type is declared for the server to parse it.
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);

        Map<String, Object> params = new HashMap<String, Object>();
        // The only field sent is valid, set to the integer 0.
        params.put("valid", 0);
        String content = new JsonHelper().toJson(params);
        request.setContent(content);

        // The result starts as failure and, on success, carries no data, as the method's own doc
        // says.
        final Callback.Result callbackData = new Callback.Result();
        callbackData.success = false;
        callbackData.msg = "error";
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // The response body is never read here; only the status decides the outcome.
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    // OK
                    callbackData.success = true;
                    callbackData.msg = "success";
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                } else {
                    Gdx.app.error("", "redeem() - statusCode=" + statusCode);
                    // A non-2xx status is reported with its code, for example
                    // "failed,statusCode=404".
                    callbackData.msg = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("", "redeem.failed() - t=" + t, t);
                // Transport failure: the code may or may not have been marked, since no status was
                // received.
                callbackData.msg = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("", "redeem.cancelled()");
                // Cancellation reports success false, like the other failure paths.
                callbackData.msg = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * Inserts a redeem code by POSTing the whole entity to the redeem-code endpoint; on success
     * the callback's data holds the new record's objectId string.
     */
    public void saveRedeemCode(RedeemCode redeemCode, final Callback callback) {
        Gdx.app.log("", "saveRedeemCode() - redeemCode=" + redeemCode);

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(Bmob.config.urls.get(URL_KEY_REDEEM_CODE));
        httpRequest.setHeader("X-Bmob-Application-Id", Bmob.config.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", Bmob.config.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        // The entity is serialized by JsonHelper and sent as the request body, so the fields it
        // writes decide what the server stores.
        String content = new JsonHelper().toJson(redeemCode);
        httpRequest.setContent(content);

        // The captured result defaults to failure and is completed by the listener.
        final Callback.Result callbackData = new Callback.Result();
        callbackData.success = false;
        callbackData.msg = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Only a 2xx status leads to parsing the insert response.
                if (statusCode >= 200 && statusCode < 300) {
                    // OK
                    try {
                        // A body that fails to parse throws before success is set, and the catch
                        // reports the exception message.
                        InsertResp resp = new JsonHelper().fromJson(resultString, InsertResp.class);
                        callbackData.success = true;
                        callbackData.msg = "success";
                        // data is the objectId from the insert response, not the entity that was
                        // sent.
                        callbackData.data = resp.getObjectId();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("", "saveRedeemCode() - error, e=" + e, e);
                        callbackData.msg = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Gdx.app.error("", "saveRedeemCode() - statusCode=" + statusCode);
                    // A non-2xx status leaves success false and data unset.
                    callbackData.msg = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("", "saveRedeemCode.failed() - t=" + t, t);
                // Transport failure: whether the record was created cannot be told from this path.
                callbackData.msg = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("", "saveRedeemCode.cancelled()");
                // Cancellation reports success false with msg "cancelled".
                callbackData.msg = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * Inserts a redemption record by POSTing the serialized entity to the history endpoint; it
     * mirrors saveRedeemCode, and on success data holds the new objectId string.
     */
    public void saveRedeemHistory(RedeemHistory redeemHistory, final Callback callback) {
        Gdx.app.log("", "saveRedeemHistory() - history=" + redeemHistory);

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(Bmob.config.urls.get(URL_KEY_REDEEM_HISTORY));
        httpRequest.setHeader("X-Bmob-Application-Id", Bmob.config.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", Bmob.config.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        // The history entity is serialized whole as the JSON body.
        String content = new JsonHelper().toJson(redeemHistory);
        httpRequest.setContent(content);

        // The result starts as failure until the listener records an outcome.
        final Callback.Result callbackData = new Callback.Result();
        callbackData.success = false;
        callbackData.msg = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // As in the other methods, any 2xx status counts as success.
                if (statusCode >= 200 && statusCode < 300) {
                    // OK
                    try {
                        // Parsing into InsertResp happens before success is set, so a malformed
                        // body leaves success false.
                        InsertResp resp = new JsonHelper().fromJson(resultString, InsertResp.class);
                        callbackData.success = true;
                        callbackData.msg = "success";
                        // data carries the objectId assigned to the new history record.
                        callbackData.data = resp.getObjectId();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("", "saveRedeemHistory() - error, e=" + e, e);
                        callbackData.msg = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Gdx.app.error("", "saveRedeemHistory() - statusCode=" + statusCode);
                    // The failing status code is included in msg for the caller.
                    callbackData.msg = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("", "saveRedeemHistory.failed() - t=" + t, t);
                // No status was received, so only the throwable's message is reported.
                callbackData.msg = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("", "saveRedeemHistory.cancelled()");
                // Cancellation is reported as a failure with msg "cancelled".
                callbackData.msg = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }
}
