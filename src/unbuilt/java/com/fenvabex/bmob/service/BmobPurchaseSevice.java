/*
 * Stores one Purchase record on a remote REST backend with a POST and reports the outcome
 * asynchronously through a BmobCallback. The URL, application id and REST key come from
 * BmobConfig.config, which must be populated first. One CallbackData starts as a failure and is
 * handed to the callback once, on response, failure or cancellation. On a 2xx reply its data
 * becomes the objectId parsed from the reply.
 */
package com.fenvabex.bmob.service;

import c.b.s1.BmobCallback;
import c.b.s1.BmobCallback.CallbackData;
import c.b.s1.BmobConfig;
import c.b.s1.PurchaseService;
import c.e.d.i;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.bmob.entity.Purchase;
import com.fenvabex.bmob.entity.resps.InsertResp;

public class BmobPurchaseSevice implements PurchaseService {

	/**
	 * Key looked up in BmobConfig.config.urls for the Purchase endpoint.
	 */
	public static final String URL_KEY = "URL_PURCHASE";

	@Override
	public void savePurchase(final Purchase purchase, final BmobCallback callback) {
		Gdx.app.log("bmob-fenvabex", "savePurchase() - purchase=" + purchase);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(BmobConfig.config.urls.get(URL_KEY));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		// Ten seconds, since libgdx timeouts are in milliseconds.
		httpRequest.setTimeOut(10000);
		i mapper = new i();
		String body = mapper.a(purchase);
		httpRequest.setContent(body);
		final CallbackData callbackData = new CallbackData();
		callbackData.success = false;
		// Preset to failure, so each non-success path below only replaces the message.
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resultString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Only 2xx counts as success. For example, 201 yields "success", while 500 yields
				// "failed,statusCode=500".
				if (statusCode >= 200 && statusCode < 300) {
					try {
						i jsonMapper = new i();
						InsertResp resp = jsonMapper.a(resultString, InsertResp.class);
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = resp.getObjectId();
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-fenvabex", "savePurchase() - error, e=" + e, e);
						// A reply that cannot be parsed lands here and is reported with its
						// exception message.
						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					Gdx.app.error("bmob-fenvabex", "savePurchase() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				// Transport-level failure with no HTTP status. A null throwable message gives
				// "failed,msg=null".
				Gdx.app.error("bmob-fenvabex", "savePurchase.failed() - t=" + t, t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				// Cancellation is reported through the same callback, with success still false.
				Gdx.app.error("bmob-fenvabex", "savePurchase.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

}
