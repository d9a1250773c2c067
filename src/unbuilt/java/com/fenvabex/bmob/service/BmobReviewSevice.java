/*
 * Posts a review to a remote REST endpoint through a libGDX HTTP request and reports the outcome
 * later through a callback object. The URL and the two credential headers are read from static
 * fields before sending. A single result object is preset to failure, then updated by whichever
 * listener method libGDX invokes and handed to the callback. Success is reported only for a 2xx
 * status whose body parses.
 */
package com.fenvabex.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpStatus;
import com.fenvabex.bmob.entity.Review;
import com.fenvabex.bmob.entity.resps.InsertResp;

import e.b.j3.a;
import e.b.j3.b;
import e.e.e.i;

public class BmobReviewSevice {
    public static final String URL_KEY = "URL_REVIEW";

    /**
     * Returns right after queuing the request. A null callback still sends the review, but the
     * outcome is then only logged.
     */
    public void saveReview(Review review, final b callback) {
        Gdx.app.log("bmob-app", "saveReview() - review=" + review);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(a.a.d.get(URL_KEY));
        httpRequest.setHeader("X-Bmob-Application-Id", a.a.a_4);
        httpRequest.setHeader("X-Bmob-REST-API-Key", a.a.b);
        httpRequest.setHeader("Content-Type","application/json");
        // 10000 ms, i.e. 10 seconds.
        httpRequest.setTimeOut(10000);
        httpRequest.setContent(new i().h(review));

        // Preset to failure so every path that does not explicitly succeed reports a_4 as false.
        final b.a callbackData = new b.a();
        callbackData.a_4 = false;
        callbackData.b = "error";

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultStr = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Accepts 200 up to 299, e.g. 201 succeeds while 304 falls to the else branch.
                if (statusCode >= HttpStatus.SC_OK && statusCode < HttpStatus.SC_MULTIPLE_CHOICES) {
                    try {
                        // If this parse throws, a_4 is not yet set, so the catch reports failure
                        // with the exception message.
                        InsertResp insertResp = new i().c(resultStr, InsertResp.class);
                        callbackData.a_4 = true;
                        callbackData.b = "success";
                        callbackData.c = insertResp.getObjectId();
                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-app", "saveReview() - error, e=" + e, e);
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if(callback != null){
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Gdx.app.error("bmob-app", "saveReview() - statusCode=" + statusCode);
                    // For example, a 404 response gives "failed,statusCode=404".
                    callbackData.b = "failed,statusCode=" + statusCode;
                    if(callback != null){
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-app", "saveReview.failed() - t=" + t, t);
                // Reached when the request fails without an HTTP response.
                callbackData.b = "failed,msg=" + t.getMessage();
                if(callback != null){
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-app", "saveReview.cancelled()");
                callbackData.b = "cancelled";
                if(callback != null){
                    callback.callback(callbackData);
                }
            }
        });
    }
}
