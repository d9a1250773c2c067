/*
 * Reads and writes remote config records over HTTP through libGDX's net API, with Gson turning
 * JSON into response objects and objects into JSON. Both methods send the app id and REST key from
 * Bmob.bmobConfig and use the URL stored under URL_KEY: GET lists the records and POST inserts
 * one. Each call builds one CallbackData that starts out as a failure. The anonymous listener
 * fills it in when the request ends and passes it to the callback, which may be null.
 */
package com.fenvabex.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.fenvabex.bmob.Bmob;
import com.fenvabex.bmob.BmobCallback;
import com.fenvabex.bmob.entity.RemoteConfig;
import com.fenvabex.bmob.entity.resps.GetRemoteConfigResp;
import com.fenvabex.bmob.entity.resps.InsertResp;
import com.google.gson.Gson;

import java.util.List;

/**
 * 远程配置云服务
 */
public class BmobRemoteConfigService {

	/**
	 * The key is looked up in the config's URL map, and the same address serves both the list
	 * request and the insert request.
	 */
	public static final String URL_KEY = "URL_REMOTE_CONFIG";

	/**
	 * 加载数据
	 */
	public void loadAllRemoteConfigs(final BmobCallback<List<RemoteConfig>> callback) {
		// Returns at once; the result arrives only through the callback, and only if that callback
		// is not null.
		Gdx.app.log("", "loadAllRemoteConfigs()");
		HttpRequest httpRequest = new HttpRequest(HttpMethods.GET);
		httpRequest.setHeader("X-Bmob-Application-Id", Bmob.bmobConfig.getAppId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", Bmob.bmobConfig.getRestApiKey());
		httpRequest.setUrl(Bmob.bmobConfig.getUrlsMap().get(URL_KEY));
		// Starting with success=false and reason "error" means any path that does not overwrite
		// them reports failure.
		final BmobCallback.CallbackData<List<RemoteConfig>> callbackData = new BmobCallback.CallbackData<List<RemoteConfig>>();
		callbackData.success = false;
		callbackData.errorReason = "error";
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String ret = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Only a 2xx code counts as a reply to parse; for example, 404 skips parsing and
				// reports failed,statusCode=404.
				if (statusCode >= 200 && statusCode < 300) {
					try {
						// 解析
						Gson json = new Gson();
						GetRemoteConfigResp resp = json.fromJson(ret, GetRemoteConfigResp.class);
						Gdx.app.log("", "loadAllRemoteConfigs() - resp=" + resp);
						// A 2xx reply that parses is marked a success even when it has no rows. An
						// empty results list gives success=true, data=null and errorReason still
						// "error", so callers must check data as well as success.
						callbackData.success = true;
						if (resp != null && resp.getResults() != null && resp.getResults().size() > 0) {
							callbackData.errorReason = "success";
							callbackData.data = resp.getResults();
						} else {
							callbackData.data = null;
						}
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.log("", "loadAllRemoteConfigs() - error=" + e.getMessage(), e);
						callbackData.errorReason = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					Gdx.app.log("", "loadAllRemoteConfigs() - statusCode=" + statusCode);
					callbackData.errorReason = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.log("", "loadAllRemoteConfigs.failed() - t=" + t.getMessage(), t);
				// Transport failures and cancels leave success false and put the cause in
				// errorReason.
				callbackData.errorReason = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("", "loadAllRemoteConfigs.cancelled()");
				callbackData.errorReason = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	public void saveRemoteConig(final RemoteConfig bean, final BmobCallback<String> callback) {
		Gdx.app.log("", "saveRemoteConig() - bean=" + bean);
		HttpRequest httpRequest = new HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(Bmob.bmobConfig.getUrlsMap().get(URL_KEY));
		httpRequest.setHeader("X-Bmob-Application-Id", Bmob.bmobConfig.getAppId());
		httpRequest.setHeader("X-Bmob-REST-API-Key", Bmob.bmobConfig.getRestApiKey());
		httpRequest.setHeader("Content-Type", "application/json");
		// The insert waits at most 10000 ms, that is 10 seconds, before the request fails.
		httpRequest.setTimeOut(10000);
		Gson json = new Gson();
		// The bean is sent in its Gson JSON form, with field names as declared in RemoteConfig.
		httpRequest.setContent(json.toJson(bean));
		final BmobCallback.CallbackData<String> callbackData = new BmobCallback.CallbackData<String>();
		callbackData.success = false;
		callbackData.errorReason = "error";
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String ret = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						// 解析
						Gson json = new Gson();
						InsertResp resp = json.fromJson(ret, InsertResp.class);
						callbackData.success = true;
						callbackData.errorReason = "success";
						// On success the callback receives only the new record's objectId from the
						// insert reply, not the saved bean.
						callbackData.data = resp.getObjectId();
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.log("", "saveRemoteConig() - error, e=" + e.getMessage(), e);
						callbackData.errorReason = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					Gdx.app.log("", "saveRemoteConig() - statusCode=" + statusCode);
					callbackData.errorReason = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.log("", "saveRemoteConig.failed() - t=" + t.getMessage(), t);
				callbackData.errorReason = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("", "saveRemoteConig.cancelled()");
				callbackData.errorReason = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

}
