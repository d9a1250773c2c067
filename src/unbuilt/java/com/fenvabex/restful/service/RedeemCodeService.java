/*
 * Sends REST calls for redeem codes and their redemption history through Gdx.net and reports each
 * outcome asynchronously through a Callback. Each public method reads an endpoint from
 * Config.instance by one of the two URL key constants, adds the X-API-Key header from
 * Config.instance.apiKey and a 10000 ms timeout, then sends the request without blocking. Each
 * method builds a fresh Callback.Result that starts as success=false and message "error", and the
 * anonymous listener fills it in on a 2xx reply, a non-2xx reply, a transport failure or a cancel.
 * The methods share no state with each other, so calls may be issued in any order.
 */
package com.fenvabex.restful.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.restful.entity.RedeemCode;
import com.fenvabex.restful.entity.RedeemHistory;
import com.fenvabex.restful.entity.resps.GetRedeemCodeResp;
import com.fenvabex.restful.entity.resps.GetRedeemHistoryResp;
import com.google.gson.h_2;

import java.util.HashMap;
import java.util.Map;

import app.log.Logger2;

import m3.Callback;
import m3.Config;

/**
 * No fields besides the two key constants, so one instance can serve any number of overlapping
 * requests.
 */
public class RedeemCodeService {
    /**
     * Key passed to Config.instance.getUrl for the code endpoint, used by findRedeemCode, redeem
     * and saveRedeemCode.
     */
    public static final String URL_KEY_REDEEM_CODE = "URL_REDEEM_CODE";
    /**
     * Key passed to Config.instance.getUrl for the history endpoint, used by findUserRedeemHistory
     * and saveRedeemHistory.
     */
    public static final String URL_KEY_REDEEM_HISTORY = "URL_REDEEM_HISTORY";

    /**
     * Fetches one redeem code by id and hands the callback the first returned record as data, or
     * null when nothing matched.
     */
    public void findRedeemCode(int id, final Callback callback) {
        Logger2.debug("findRedeemCode() - id=" + id);
        // With a configured base of B and id 42 the request goes to "B/42".
        String url = Config.instance.getUrl(URL_KEY_REDEEM_CODE) + "/" + id;
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-API-Key", Config.instance.apiKey);
        httpRequest.setTimeOut(10000);
        // Every listener branch changes this one Result object and passes it on, so fields not set
        // in a branch keep these starting values.
        final Callback.Result callbackData = new Callback.Result();
        callbackData.success = false;
        callbackData.message = "error";
        // Returns at once; the outcome arrives later in exactly one of the three listener methods.
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String result = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Only status 200 to 299 is treated as a reply whose body is worth reading.
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        // The body string and the target response class are passed to h_2().b; an
                        // exception from it lands in the catch below with success still false.
                        GetRedeemCodeResp resp = new h_2().b(GetRedeemCodeResp.class, result);
                        Logger2.debug("findRedeemCode() - resp=" + resp);
                        callbackData.success = true;
                        callbackData.message = "success";
                        // Only the first record is kept; a null response, null list or empty list
                        // leaves data null while success stays true, so callers must check data to
                        // tell a missing code from a failed call.
                        if (resp != null && resp.getRecords() != null && resp.getRecords().size() > 0) {
                            callbackData.data = resp.getRecords().get(0);
                        } else {
                            callbackData.data = null;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Logger2.error("findRedeemCode() - error, e=" + e.getMessage(), e);
                        callbackData.message = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Logger2.info("findRedeemCode() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Logger2.error("findRedeemCode.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Logger2.info("findRedeemCode.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });


    }

    /**
     * Looks up the history row for one user and one code by sending two filters on the query
     * string, and returns the first match or null.
     */
    public void findUserRedeemHistory(int userId, int codeId, final Callback callback) {
        Logger2.debug("findUserRedeemHistory() - userId=" + userId + ",redeemId=" + codeId);
        // With base B, userId 7 and codeId 3 the URL is
        // "B?filter=userId,eq,7&filter=redeemId,eq,3".
        String url = Config.instance.getUrl(URL_KEY_REDEEM_HISTORY) +
                "?filter=userId,eq," + userId +
                "&filter=redeemId,eq," + codeId;
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-API-Key", Config.instance.apiKey);
        httpRequest.setTimeOut(10000);
        final Callback.Result callbackData = new Callback.Result();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String result = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        GetRedeemHistoryResp resp = new h_2().b(GetRedeemHistoryResp.class, result);
                        Logger2.debug("findUserRedeemHistory() - resp=" + resp);
                        callbackData.success = true;
                        callbackData.message = "success";
                        // Same first-record rule as findRedeemCode: an empty result gives success
                        // true with data null.
                        if (resp != null && resp.getRecords() != null && resp.getRecords().size() > 0) {
                            callbackData.data = resp.getRecords().get(0);
                        } else {
                            callbackData.data = null;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Logger2.error("findUserRedeemHistory() - error, e=" + e.getMessage(), e);
                        callbackData.message = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Logger2.info("findUserRedeemHistory() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Logger2.error("findUserRedeemHistory.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Logger2.info("findUserRedeemHistory.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * Marks a code as used by sending PUT to the code's URL with a JSON body built from a map
     * whose only entry is valid set to 0.
     */
    public void redeem(int id, final Callback callback) {
        Logger2.debug("redeem() - id=" + id);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        httpRequest.setUrl(Config.instance.getUrl(URL_KEY_REDEEM_CODE) + "/" + id);
        httpRequest.setHeader("X-API-Key", Config.instance.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        // Only the valid field is sent in the body.
        Map<String, Integer> map = new HashMap<>();
        map.put("valid", 0);
        httpRequest.setContent(new h_2().f(map));
        final Callback.Result callbackData = new Callback.Result();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    callbackData.success = true;
                    callbackData.message = "success";
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                } else {
                    Logger2.info("redeem() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Logger2.error("redeem.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Logger2.info("redeem.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * Creates a code by POSTing the serialised RedeemCode to the code endpoint, and expects the
     * reply body to be the new record's numeric id.
     */
    public void saveRedeemCode(RedeemCode redeemCode, final Callback callback) {
        Logger2.debug("saveRedeemCode() - redeemCode=" + redeemCode);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(Config.instance.getUrl(URL_KEY_REDEEM_CODE));
        httpRequest.setHeader("X-API-Key", Config.instance.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        // The whole RedeemCode object is passed to h_2().f and the result is sent as the request
        // body.
        httpRequest.setContent(new h_2().f(redeemCode));
        final Callback.Result callbackData = new Callback.Result();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String result = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        callbackData.success = true;
                        callbackData.message = "success";
                        // A body of "15" yields data 15 as an Integer; text that is not a plain
                        // decimal integer throws NumberFormatException and goes to the catch.
                        callbackData.data = Integer.parseInt(result);
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        callbackData.message = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Logger2.info("saveRedeemCode() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Logger2.error("saveRedeemCode.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Logger2.info("saveRedeemCode.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * Creates a history row by POSTing the serialised RedeemHistory, and on a 2xx reply hands back
     * the raw body text unparsed.
     */
    public void saveRedeemHistory(RedeemHistory history, final Callback callback) {
        Logger2.debug("saveRedeemHistory() - history=" + history);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(Config.instance.getUrl(URL_KEY_REDEEM_HISTORY));
        httpRequest.setHeader("X-API-Key", Config.instance.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        httpRequest.setContent(new h_2().f(history));
        final Callback.Result callbackData = new Callback.Result();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String result = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    callbackData.success = true;
                    callbackData.message = "success";
                    // Data is the response body string as received, with no conversion.
                    callbackData.data = result;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                } else {
                    Logger2.info("saveRedeemHistory() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Logger2.error("saveRedeemHistory.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Logger2.info("saveRedeemHistory.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }
}
