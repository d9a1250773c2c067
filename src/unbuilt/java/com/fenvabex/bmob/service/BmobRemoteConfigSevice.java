/*
 * Reads and adds remote parameter records in one Bmob table through libGDX's asynchronous HTTP
 * client, with the table URL looked up in BmobConfig under URL_KEY. loadAllRemoteConfigs fetches
 * every row at once, and saveRemoteConig posts one RemoteConfig and returns its new objectId. Both
 * fill a CallbackData that starts as success=false, message "error". Whichever listener method
 * fires writes into it and passes it to the optional BmobCallback after the method has returned.
 */
package com.fenvabex.bmob.service;

import common.bmob.support.BmobCallback;
import common.bmob.support.BmobCallback.CallbackData;
import common.bmob.support.BmobConfig;
import com.google.gson.Gson;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.net.HttpRequestHeader;
import com.fenvabex.bmob.entity.RemoteConfig;
import com.fenvabex.bmob.entity.resps.GetRemoteConfigResp;
import com.fenvabex.bmob.entity.resps.InsertResp;

/**
 * 获取远程参数
 */
public class BmobRemoteConfigSevice {
	/**
	 * Key into BmobConfig.config.urls shared by the load and save calls, so both address the same
	 * table.
	 */
	public static final String URL_KEY = "URL_REMOTE_CONFIG";

	/**
	 * 获取所有的远程参数
	 * 
	 * @param callback
	 */
	public void loadAllRemoteConfigs(final BmobCallback callback) {
		Gdx.app.log("bmob-sample", "loadAllRemoteConfigs()");
		// Unlike the POST below, this GET sets neither a timeout nor a Content-Type, and it has no
		// where filter, so every row is requested.
		final Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.config.restApiKey);
		String url = BmobConfig.config.urls.get(URL_KEY);
		httpRequest.setUrl(url);

		final CallbackData callbackData = new CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String ret = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();

				// Any status outside 200 to 299 is reported as "failed,statusCode=" plus the code.
				if (statusCode < 200 || statusCode >= 300) {
					Gdx.app.error("bmob-sample", "loadAllRemoteConfigs() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				} else {
					try {
						GetRemoteConfigResp resp = new Gson().fromJson(ret, GetRemoteConfigResp.class);
						Gdx.app.log("bmob-sample", "loadAllRemoteConfigs() - resp=" + resp);

						callbackData.success = true;
						// With a null or empty result list, success is still true, but message
						// keeps its initial "error" and result is null. Callers should test result
						// rather than message.
						if (resp != null && resp.getResults() != null && resp.getResults().size() > 0) {
							callbackData.message = "success";
							// The whole list is passed on, not just its first element as in the
							// find methods of the redeem service.
							callbackData.result = resp.getResults();
						} else {
							callbackData.result = null;
						}

						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-sample", "loadAllRemoteConfigs() - error=" + e.getMessage(), e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-sample", "loadAllRemoteConfigs.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-sample", "loadAllRemoteConfigs.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 添加一个参数
	 * 
	 * @param config
	 * @param callback
	 */
	public void saveRemoteConig(final RemoteConfig config, final BmobCallback callback) {
		Gdx.app.log("bmob-sample", "saveRemoteConig() - bean=" + config);

		final Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(BmobConfig.config.urls.get(URL_KEY));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.config.restApiKey);
		httpRequest.setHeader(HttpRequestHeader.ContentType, "application/json");
		httpRequest.setTimeOut(10000);

		// Gson serializes the RemoteConfig bean as the entire request body.
		httpRequest.setContent(new Gson().toJson(config));

		final CallbackData callbackData = new CallbackData();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String ret = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();

				if (statusCode < 200 || statusCode >= 300) {
					Gdx.app.error("bmob-sample", "saveRemoteConig() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				} else {
					try {
						InsertResp resp = new Gson().fromJson(ret, InsertResp.class);

						callbackData.success = true;
						callbackData.message = "success";
						// The reply's objectId identifies the newly created row.
						callbackData.result = resp.getObjectId();

						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-sample", "saveRemoteConig() - error, e=" + e.getMessage(), e);
						// success was already set true before getObjectId could throw on a null
						// parse, so it is cleared here to keep the failure report consistent.
						callbackData.success = false;

						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-sample", "saveRemoteConig.failed() - t=" + t.getMessage(), t);

				// A transport failure carries no status code, only the throwable's message.
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-sample", "saveRemoteConig.cancelled()");

				// Cancellation also invokes the callback, with message "cancelled" and success
				// false.
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
}
