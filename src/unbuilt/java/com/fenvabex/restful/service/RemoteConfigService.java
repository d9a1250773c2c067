/*
 * Reads and writes remote configuration records over REST through Gdx.net and reports each outcome
 * asynchronously through a Callback. Both methods take their endpoint from Config.instance by the
 * single URL key constant, add the X-API-Key header from Config.instance.apiKey and send without
 * blocking. Each call builds its own Callback.Result that starts as success=false and message
 * "error" and is filled in by the listener's 2xx, non-2xx, failed or cancelled path. Nothing is
 * cached between calls.
 */
package com.fenvabex.restful.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.restful.entity.RemoteConfig;
import com.fenvabex.restful.entity.resps.GetRemoteConfigResp;
import com.google.gson.h_2;

import app.log.Logger2;

import m3.Callback;
import m3.Config;

public class RemoteConfigService {

    /**
     * Key passed to Config.instance.getUrl; loading and saving both use this one endpoint, by GET
     * and POST respectively.
     */
    public static final String URL_KEY = "URL_REMOTE_CONFIG";

    /**
     * Fetches every remote config record and hands the whole record list to the callback as data.
     */
    public void loadAllRemoteConfigs(final Callback callback) {
        Logger2.debug("loadAllRemoteConfigs()");
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setHeader("X-API-Key", Config.instance.apiKey);
        // The same URL is used with no id or filter, so the reply is expected to cover every
        // record.
        httpRequest.setUrl(Config.instance.getUrl(URL_KEY));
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
                        GetRemoteConfigResp resp = new h_2().b(GetRemoteConfigResp.class, result);
                        Logger2.debug("loadAllRemoteConfigs() - resp=" + resp);
                        callbackData.success = true;
                        // The full list is passed on, not only the first record; when records are
                        // null or empty, data is null and message keeps its starting value while
                        // success is true.
                        if (resp != null && resp.getRecords() != null && resp.getRecords().size() > 0) {
                            callbackData.message = "success";
                            callbackData.data = resp.getRecords();
                        } else {
                            callbackData.data = null;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Logger2.error("loadAllRemoteConfigs() - error=" + e.getMessage(), e);
                        callbackData.message = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Logger2.info("loadAllRemoteConfigs() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Logger2.error("loadAllRemoteConfigs.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Logger2.info("loadAllRemoteConfigs.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });

    }

    /**
     * Creates a remote config by POSTing the serialised bean with a JSON content type and a 10000
     * ms timeout, and expects the new id as the reply body.
     */
    public void saveRemoteConig(RemoteConfig bean, final Callback callback) {
        Logger2.debug("saveRemoteConig() - bean=" + bean);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(Config.instance.getUrl(URL_KEY));
        httpRequest.setHeader("X-API-Key", Config.instance.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        httpRequest.setContent(new h_2().f(bean));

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
                        // A body of "8" becomes the Integer 8; a non-numeric body throws
                        // NumberFormatException and the catch puts its text in the message.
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
                    Logger2.info("saveRemoteConig() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            // A transport failure or timeout ends here with success false and the throwable's
            // message.
            @Override
            public void failed(Throwable t) {
                Logger2.error("saveRemoteConig.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Logger2.info("saveRemoteConig.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

}
