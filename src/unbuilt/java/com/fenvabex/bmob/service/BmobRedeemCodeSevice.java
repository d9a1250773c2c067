/*
 * Sends Bmob REST requests through libGDX's asynchronous HTTP client to create and look up redeem
 * codes, set a code's valid field to 0, and create and look up redeem-history records. Each public
 * method builds a request from the shared BmobConfig: the table URL comes from its urls map under
 * one of the two keys below, and the application id and REST key go in headers. The request is
 * sent, and the outcome is written into a CallbackData that starts as success=false, message
 * "error". Whichever listener method fires fills it in and hands it to the optional BmobCallback.
 * Results reach the caller only through that callback, after the method has already returned; with
 * a null callback the outcome is only logged.
 */
package com.fenvabex.bmob.service;

import common.bmob.support.BmobApi;
import common.bmob.support.BmobCallback;
import common.bmob.support.BmobCallback.CallbackData;
import common.bmob.support.BmobConfig;
import com.google.gson.Gson;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.net.HttpRequestHeader;
import com.fenvabex.bmob.entity.RedeemCode;
import com.fenvabex.bmob.entity.RedeemHistory;
import com.fenvabex.bmob.entity.resps.GetRedeemCodeResp;
import com.fenvabex.bmob.entity.resps.GetRedeemHistoryResp;
import com.fenvabex.bmob.entity.resps.InsertResp;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 兑换码和兑换历史
 */
public class BmobRedeemCodeSevice implements BmobApi {
	/**
	 * Keys into BmobConfig.config.urls: this one selects the redeem-code table URL, and the next
	 * the redeem-history table URL. Every request in this class starts from one of them.
	 */
	public static final String URL_KEY_REDEEM_CODE = "URL_REDEEM_CODE";
	public static final String URL_KEY_REDEEM_HISTORY = "URL_REDEEM_HISTORY";

	/**
	 * Builds one URL path segment from an id. URLEncoder uses form encoding, which turns spaces
	 * into "+" and leaves "." alone, so both are rewritten. For example, "a b.c" becomes
	 * "a%20b%2Ec". A literal "+" in the input is already "%2B" before the replace, so only spaces
	 * are affected. A null segment becomes the text "null" through String.valueOf.
	 */
	private static String encodePathSegment(String segment) {
		return URLEncoder.encode(String.valueOf(segment)).replace("+", "%20").replace(".", "%2E");
	}

	/**
	 * 创建兑换码
	 * 
	 * @param redeemCode
	 * @param callback
	 */
	public void saveRedeemCode(final RedeemCode redeemCode, final BmobCallback callback) {
		Gdx.app.log("bmob-sample", "saveRedeemCode() - redeemCode=" + redeemCode);

		// POST creates a new record, and the Gson form of the RedeemCode is the whole JSON body.
		final Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		String url = BmobConfig.config.urls.get(URL_KEY_REDEEM_CODE);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.config.restApiKey);
		httpRequest.setHeader(HttpRequestHeader.ContentType, "application/json");
		// Timeout is in milliseconds, so the request is given ten seconds.
		httpRequest.setTimeOut(10000);
		httpRequest.setContent(new Gson().toJson(redeemCode));

		// One CallbackData is captured by all three listener methods. Its defaults are what the
		// caller sees on any path that does not overwrite them.
		final CallbackData callbackData = new CallbackData();
		callbackData.success = false;
		callbackData.message = "error";

		// Returns at once, and the response is handled later by this listener, so nothing can be
		// read from the request after this call.
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String ret = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();

				// Only 200 to 299 count as success. For example, a 201 from a create goes to the
				// parse branch, while a 404 reports "failed,statusCode=404".
				if (statusCode < 200 || statusCode >= 300) {
					Gdx.app.error("bmob-sample", "saveRedeemCode() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				} else {
					try {
						// The objectId in the insert reply becomes result. If Gson yields null,
						// for example for an empty body, getObjectId throws and the catch sends
						// the exception message instead.
						InsertResp resp = new Gson().fromJson(ret, InsertResp.class);

						callbackData.success = true;
						callbackData.message = "success";
						callbackData.result = resp.getObjectId();

						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-sample", "saveRedeemCode() - error, e=" + e.getMessage(), e);

						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-sample", "saveRedeemCode.failed() - t=" + t.getMessage(), t);

				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-sample", "saveRedeemCode.cancelled()");

				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 搜索兑换码
	 * 
	 * @param redeemCodeStr
	 * @param callback
	 */
	public void findRedeemCode(String redeemCodeStr, final BmobCallback callback) {
		Gdx.app.log("bmob-sample", "findRedeemCode() - objectId=" + redeemCodeStr);

		// find by objectId
		Map<String, String> where = new HashMap<String, String>();
		where.put("objectId", redeemCodeStr);
		// The where filter is a JSON object matching on objectId. For "abc" it is
		// {"objectId":"abc"}, which URLEncoder turns into %7B%22objectId%22%3A%22abc%22%7D.
		String json = new Gson().toJson(where);
		String url = BmobConfig.config.urls.get(URL_KEY_REDEEM_CODE) + "?where=" + URLEncoder.encode(json);

		// GET carries no body, which is why no Content-Type header is set, unlike the POST and PUT
		// methods.
		final Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.config.restApiKey);
		httpRequest.setTimeOut(10000);

		final CallbackData callbackData = new CallbackData();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String ret = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();

				if (statusCode < 200 || statusCode >= 300) {
					Gdx.app.error("bmob-sample", "findRedeemCode() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				} else {
					try {
						// The query reply is parsed as a list of results rather than a single
						// object.
						GetRedeemCodeResp resp = new Gson().fromJson(ret, GetRedeemCodeResp.class);
						Gdx.app.log("bmob-sample", "findRedeemCode() - resp=" + resp);

						callbackData.success = true;
						callbackData.message = "success";
						// A 2xx reply with no matching row still sets success true, but leaves
						// result null. Callers must test result to tell "not found" apart from a
						// match.
						if (resp != null && resp.getResults() != null && resp.getResults().size() > 0) {
							callbackData.result = resp.getResults().get(0);
						} else {
							callbackData.result = null;
						}
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-sample", "findRedeemCode() - error, e=" + e.getMessage(), e);

						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-sample", "findRedeemCode.failed() - t=" + t.getMessage(), t);

				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-sample", "findRedeemCode.cancelled()");

				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 使用兑换码
	 * 
	 * @param redeemCodeStr
	 * @param callback
	 */
	public void redeem(String redeemCodeStr, final BmobCallback callback) {
		Gdx.app.log("bmob-sample", "redeem() - objectId=" + redeemCodeStr);

		final Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
		// The id is placed in the path, so it goes through encodePathSegment rather than the
		// query-style encoding used in findRedeemCode.
		String url = BmobConfig.config.urls.get(URL_KEY_REDEEM_CODE) + "/" + encodePathSegment(redeemCodeStr);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.config.restApiKey);
		httpRequest.setHeader(HttpRequestHeader.ContentType, "application/json");
		httpRequest.setTimeOut(10000);

		// PUT with only {"valid":0} changes just that field on the addressed record.
		Map<String, Object> entity = new HashMap<String, Object>();
		entity.put("valid", 0);
		httpRequest.setContent(new Gson().toJson(entity));

		final CallbackData callbackData = new CallbackData();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				// The reply body is never read here; success depends on the status code alone, and
				// result stays unset.
				int statusCode = httpResponse.getStatus().getStatusCode();

				if (statusCode >= 200 && statusCode < 300) {
					callbackData.success = true;
					callbackData.message = "success";

					if (callback != null) {
						callback.callback(callbackData);
					}
				} else {
					Gdx.app.error("bmob-sample", "redeem() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-sample", "redeem.failed() - t=" + t.getMessage(), t);

				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-sample", "redeem.cancelled()");

				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 创建兑换历史
	 * 
	 * @param redeemHistory
	 * @param callback
	 */
	public void saveRedeemHistory(final RedeemHistory redeemHistory, final BmobCallback callback) {
		Gdx.app.log("bmob-sample", "saveRedeemHistory() - history=" + redeemHistory);

		// Same request and reply handling as saveRedeemCode, but aimed at the redeem-history
		// table.
		final Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		String url = BmobConfig.config.urls.get(URL_KEY_REDEEM_HISTORY);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.config.restApiKey);
		httpRequest.setHeader(HttpRequestHeader.ContentType, "application/json");
		httpRequest.setTimeOut(10000);
		httpRequest.setContent(new Gson().toJson(redeemHistory));

		final CallbackData callbackData = new CallbackData();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String ret = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();

				if (statusCode < 200 || statusCode >= 300) {
					Gdx.app.error("bmob-sample", "saveRedeemHistory() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				} else {
					try {
						// The new history record's objectId is passed back as result, just as in
						// saveRedeemCode.
						InsertResp resp = new Gson().fromJson(ret, InsertResp.class);

						callbackData.success = true;
						callbackData.message = "success";
						callbackData.result = resp.getObjectId();

						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-sample", "saveRedeemHistory() - error, e=" + e.getMessage(), e);

						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-sample", "saveRedeemHistory.failed() - t=" + t.getMessage(), t);

				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-sample", "saveRedeemHistory.cancelled()");

				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 搜索兑换历史
	 * 
	 * @param userId
	 * @param redeemId
	 * @param callback
	 */
	public void findUserRedeemHistory(String userId, String redeemId, final BmobCallback callback) {
		Gdx.app.log("bmob-sample", "findUserRedeemHistory() - userId=" + userId + ",redeemId=" + redeemId);

		// find by userId and redeemId
		Map<String, String> where = new HashMap<String, String>();
		where.put("userId", userId);
		where.put("redeemId", redeemId);

		String json = new Gson().toJson(where);
		// Query-string encoding here keeps spaces as "+", unlike encodePathSegment.
		String url = BmobConfig.config.urls.get(URL_KEY_REDEEM_HISTORY) + "?where=" + URLEncoder.encode(json);

		final Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.config.applicationId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.config.restApiKey);
		httpRequest.setTimeOut(10000);

		final CallbackData callbackData = new CallbackData();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String ret = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();

				if (statusCode < 200 || statusCode >= 300) {
					Gdx.app.error("bmob-sample", "findUserRedeemHistory() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				} else {
					try {
						GetRedeemHistoryResp resp = new Gson().fromJson(ret, GetRedeemHistoryResp.class);
						Gdx.app.log("bmob-sample", "findUserRedeemHistory() - resp=" + resp);

						callbackData.success = true;
						callbackData.message = "success";
						// Only the first matching history row is returned, even if the query finds
						// several. An empty list gives a null result with success true.
						if (resp != null && resp.getResults() != null && resp.getResults().size() > 0) {
							callbackData.result = resp.getResults().get(0);
						} else {
							callbackData.result = null;
						}
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-sample", "findUserRedeemHistory() - error, e=" + e.getMessage(), e);

						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-sample", "findUserRedeemHistory.failed() - t=" + t.getMessage(), t);

				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-sample", "findUserRedeemHistory.cancelled()");

				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
}
