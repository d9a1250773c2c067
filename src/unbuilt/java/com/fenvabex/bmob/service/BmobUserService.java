/*
 * Issues REST calls against one remote user table: count queries, lookups by object id, by
 * channalUserId, by id list or by pass-level range, a ranked page, and create, update, delete and
 * single-column writes. Every public method builds a URL from the base stored under URL_KEY, adds
 * the application-id and REST-key headers and a ten-second timeout, and hands the request to
 * Gdx.net. The method returns at once, so the outcome reaches the caller only through the b_2
 * callback. Each call fills one fresh a_2 that starts with a false and b "error", and its failed,
 * cancelled and response handlers all share it. getUserRankPosition chains the two private count
 * queries, and the second starts only after the first has succeeded.
 */
package com.fenvabex.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.bmob.entity.resps.CountResp;
import com.fenvabex.bmob.entity.resps.DeleteResp;
import com.fenvabex.bmob.entity.resps.GetSocializeUserResp;
import com.fenvabex.bmob.entity.resps.GetUserRankPositionResp;
import com.fenvabex.bmob.entity.resps.InsertResp;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import y1.b_2;
import y1.b_2.a_2;

public class BmobUserService {
	/**
	 * Key looked up in the map cast from y1.a_2.a.g to get the base URL of the user table. Every
	 * request in this class starts from that value, with an object id or a query string appended.
	 */
	public static final String URL_KEY = "URL_USER"; 
	
	/**
	 * Counts rows whose passLevel is strictly greater than the given one. The count=1 and limit=0
	 * parameters ask for the count alone and no rows. When crack is false, rows whose crack equals
	 * 1 are also left out; when crack is true, only the level filter is used. On success c holds
	 * resp.getCount(), which getUserRankPosition unboxes as an Integer.
	 */
	private void getCountByPassLevel(int passLevel,boolean crack, final b_2 callback) {
		Gdx.app.log("", "getCountByPassLevel() - passLevel=" + passLevel);

		String where = "where={\"passLevel\":{\"$gt\":" + passLevel + "}}";
		String params = null;
		// Example: passLevel 5 with crack false gives
		// where={"passLevel":{"$gt":5},"crack":{"$ne":1}}&count=1&limit=0, and crack true drops
		// the crack clause. The JSON goes into the URL as built, without percent-encoding.
		params = (crack ? where : "where={\"passLevel\":{\"$gt\":" +
				passLevel + "},\"crack\":{\"$ne\":1}}") + "&count=1&limit=0";

		// The base URL is read from the map on every call rather than kept in a field, so a change
		// to that map takes effect on the next request.
		String url = (String) ((Map) y1.a_2.a.g).get(URL_KEY);
		url = url + "?" + params;

		HttpRequest request = new HttpRequest(HttpMethods.GET);
		request.setUrl(url);
		// The two header values come from y1.a_2.a.b and y1.a_2.a.c, and the same pair is sent
		// with every request in this class.
		request.setHeader("X-Bmob-Application-Id", (String) y1.a_2.a.b);
		request.setHeader("X-Bmob-REST-API-Key", (String) y1.a_2.a.c);
		// The timeout is in milliseconds, so this is ten seconds; every request here uses the same
		// value.
		request.setTimeOut(10000);

		// The preset values mean a failure path only has to overwrite b. a stays false unless a
		// 2xx body is converted, and b keeps "error" if no branch replaces it.
		final a_2 callbackData = new a_2();
		callbackData.a = false;
		callbackData.b = "error";

		// sendHttpRequest does not block, and this method returns nothing. The caller learns the
		// result only when one of the listener methods below invokes the callback.
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("", "getCountByPassLevel.failed() - t=" + t.getMessage(), t);
				// Only b changes here. a is still false from setup, which is what separates a
				// transport failure from a success.
				callbackData.b = "failed,msg=" + t.getMessage();

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("", "getCountByPassLevel.cancelled()");
				callbackData.b = "cancelled";

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();

				// Any status from 200 to 299 counts as success. Everything else, 3xx included,
				// goes to the else branch with the code placed in b.
				if (statusCode >= 200 && statusCode < 300) {
					try {
						aa.g_2 gson = new aa.g_2();
						CountResp resp = gson.b(result, CountResp.class);
						Gdx.app.log("", "getCountByPassLevel() - resp=" + resp);
						// a turns true as soon as the body converts without throwing, even if the
						// result is null. In that case c is null and b stays "error".
						callbackData.a = true;

						if (resp != null) {
							callbackData.b = "success";
							callbackData.c = resp.getCount();
						}else {
							callbackData.c = null;
						}

						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						// Exceptions thrown while converting the body or reading the count end up
						// here, with their message appended to b.
						Gdx.app.error("", "getCountByPassLevel() - error, e=" + e.getMessage(), e);
						callbackData.b = "failed,msg=" + e.getMessage();

						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				}else {
					Gdx.app.error("", "getCountByPassLevel() - statusCode=" + statusCode);
					callbackData.b = "failed,statusCode=" + statusCode;

					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});
	}

	/**
	 * Counts rows on exactly the given passLevel whose challengeLevel is strictly greater, using
	 * count=1, limit=0 and the same crack rule as getCountByPassLevel. Example: passLevel 5,
	 * challengeLevel 3 and crack false give
	 * where={"passLevel":5,"challengeLevel":{"$gt":3},"crack":{"$ne":1}}&count=1&limit=0. Response
	 * handling matches getCountByPassLevel.
	 */
	private void getCountByPassLevelAndChallengeLevel(int passLevel, int challengeLevel,boolean crack,
			final b_2 callback) {
		Gdx.app.log("", "getCountByPassLevelAndChallengeLevel() - passLevel=" + passLevel + ",challengeLevel=" + challengeLevel);

		String where = "where={\"passLevel\":" + passLevel + ",\"challengeLevel\":{\"$gt\":" +
				challengeLevel + "}}&count=1&limit=0";
		String params = null;
		params = crack ? where : "where={\"passLevel\":" + passLevel + ",\"challengeLevel\":{\"$gt\":" + 
				challengeLevel + "},\"crack\":{\"$ne\":1}}&count=1&limit=0";

		String url = (String) ((Map) y1.a_2.a.g).get(URL_KEY);
		url = url + "?" + params;

		HttpRequest request = new HttpRequest(HttpMethods.GET);
		request.setUrl(url);
		request.setHeader("X-Bmob-Application-Id", (String) y1.a_2.a.b);
		request.setHeader("X-Bmob-REST-API-Key", (String) y1.a_2.a.c);
		request.setTimeOut(10000);

		final a_2 callbackData = new a_2();
		callbackData.a = false;
		callbackData.b = "error";

		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("", "getCountByPassLevelAndChallengeLevel.failed() - t=" + t.getMessage(), t);
				callbackData.b = "failed,msg=" + t.getMessage();

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("", "getCountByPassLevelAndChallengeLevel.cancelled()");
				callbackData.b = "cancelled";

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();

				if (statusCode >= 200 && statusCode < 300) {
					try {
						aa.g_2 gson = new aa.g_2();
						CountResp resp = gson.b(result, CountResp.class);
						Gdx.app.log("", "getCountByPassLevelAndChallengeLevel() - resp=" + resp);
						callbackData.a = true;

						if (resp != null) {
							callbackData.b = "success";
							// c receives the server's count. The rank chain reads it only after
							// checking that a is true.
							callbackData.c = resp.getCount();
						}else {
							callbackData.c = null;
						}

						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("", "getCountByPassLevelAndChallengeLevel() - error, e=" + e.getMessage(), e);
						callbackData.b = "failed,msg=" + e.getMessage();

						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				}else {
					Gdx.app.error("", "getCountByPassLevelAndChallengeLevel() - statusCode=" + statusCode);
					callbackData.b = "failed,statusCode=" + statusCode;

					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});
	}

	/**
	 * Deletes one row by appending its objectId to the base URL path, unencoded. On a 2xx reply, a
	 * turns true only if the body converts to a non-null DeleteResp. In that case b carries the
	 * server's message instead of "success", and c carries the whole response.
	 */
	public void deleteUser(String objectId, final b_2 callback) {
		Gdx.app.log("", "deleteUser() - objectId=" + objectId);

		String url = (String) ((Map) y1.a_2.a.g).get(URL_KEY);
		url = url + "/" + objectId;

		HttpRequest request = new HttpRequest(HttpMethods.DELETE);
		request.setUrl(url);
		request.setHeader("X-Bmob-Application-Id", (String) y1.a_2.a.b);
		request.setHeader("X-Bmob-REST-API-Key", (String) y1.a_2.a.c);
		request.setTimeOut(10000);

		final a_2 callbackData = new a_2();
		callbackData.a = false;
		callbackData.b = "error";

		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("", "deleteUser.failed() - t=" + t.getMessage(), t);
				callbackData.b = "failed,msg=" + t.getMessage();

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("", "deleteUser.cancelled()");
				callbackData.b = "cancelled";

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();

				if (statusCode >= 200 && statusCode < 300) {
					try {
						aa.g_2 gson = new aa.g_2();
						DeleteResp resp = gson.b(result, DeleteResp.class);
						Gdx.app.log("", "deleteUser() - resp=" + resp);

						// A null conversion result leaves a false and b "error". The callback
						// still fires, but it reports failure despite the 2xx status.
						if (resp != null) {
							callbackData.a = true;
							callbackData.b = resp.getMsg();
							callbackData.c = resp;
						}

						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("", "deleteUser() - error, e=" + e.getMessage(), e);
						callbackData.b = "failed,msg=" + e.getMessage();

						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				}else {
					Gdx.app.error("", "deleteUser() - statusCode=" + statusCode);
					callbackData.b = "failed,statusCode=" + statusCode;

					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});
	}

	/**
	 * Fetches up to limit rows whose passLevel lies in the inclusive range fromPassLevel to
	 * endPassLevel. No crack filter is applied and no order is requested. Example: 10, 15 and 20
	 * give where={"passLevel":{"$gte":10,"$lte":15}}&limit=20.
	 */
	public void findFriends(int fromPassLevel, int endPassLevel, int limit,final b_2 callback) {
		Gdx.app.log("", "findFriends() - fromPassLevel=" + fromPassLevel + ",endPassLevel=" + endPassLevel + ",limit=" + limit);

		String where = "where={\"passLevel\":{\"$gte\":" + fromPassLevel +
				",\"$lte\":" + endPassLevel +"}}&limit=" + limit;

		String url = (String) ((Map) y1.a_2.a.g).get(URL_KEY);
		url = url + "?" + where;

		HttpRequest request = new HttpRequest(HttpMethods.GET);
		request.setUrl(url);
		request.setHeader("X-Bmob-Application-Id", (String) y1.a_2.a.b);
		request.setHeader("X-Bmob-REST-API-Key", (String) y1.a_2.a.c);
		request.setTimeOut(10000);

		final a_2 callbackData = new a_2();
		callbackData.a = false;
		callbackData.b = "error";

		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("", "findFriends.failed() - t=" + t.getMessage(), t);
				callbackData.b = "failed,msg=" + t.getMessage();

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("", "findFriends.cancelled()");
				callbackData.b = "cancelled";

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();

				if (statusCode >= 200 && statusCode < 300) {
					try {
						aa.g_2 gson = new aa.g_2();
						GetSocializeUserResp resp = gson.b(result, GetSocializeUserResp.class);
						Gdx.app.log("", "findFriends() - resp=" + resp);

						callbackData.a = true;

						// An empty or missing result list still sets a to true, but it leaves c
						// null and b at "error". Callers must therefore tell "no match" from
						// failure by a, not by b. When rows match, c is the whole list.
						if (resp != null && resp.getResults() != null && resp.getResults().size() > 0) {
							callbackData.b = "success";
							callbackData.c = resp.getResults();
						}else {
							callbackData.c = null;
						}

						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("", "findFriends() - error, e=" + e.getMessage(), e);
						callbackData.b = "failed,msg=" + e.getMessage();

						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				}else {
					Gdx.app.error("", "findFriends() - statusCode=" + statusCode);
					callbackData.b = "failed,statusCode=" + statusCode;

					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});
	}

	/**
	 * Looks up users whose channalUserId equals the argument and reports only the first match.
	 */
	public void findUser(String channalUserId,final b_2 callback) {
		Gdx.app.log("", "findUser() - channalUserId=" + channalUserId);

		Map<String, Object> conditions = new HashMap<String, Object>();
		conditions.put("channalUserId", channalUserId);

		// The text that f returns for the one-entry map is percent-encoded before it follows
		// where=. This differs from the count and id-list queries, which put their hand-built JSON
		// into the URL unencoded.
		String where = new aa.g_2().f(conditions);
		where = URLEncoder.encode(where);

		String url = (String) ((Map) y1.a_2.a.g).get(URL_KEY);
		url = url + "?where=" + where;

		HttpRequest request = new HttpRequest(HttpMethods.GET);
		request.setUrl(url);
		request.setHeader("X-Bmob-Application-Id", (String) y1.a_2.a.b);
		request.setHeader("X-Bmob-REST-API-Key", (String) y1.a_2.a.c);
		request.setTimeOut(10000);

		final a_2 callbackData = new a_2();
		callbackData.a = false;
		callbackData.b = "error";

		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("", "findUser.failed() - t=" + t.getMessage(), t);
				callbackData.b = "failed,msg=" + t.getMessage();

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("", "findUser.cancelled()");
				callbackData.b = "cancelled";

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();

				if (statusCode >= 200 && statusCode < 300) {
					try {
						aa.g_2 gson = new aa.g_2();
						GetSocializeUserResp resp = gson.b(result, GetSocializeUserResp.class);
						Gdx.app.log("", "findUser() - resp=" + resp);

						callbackData.a = true;

						if (resp != null && resp.getResults() != null && resp.getResults().size() > 0) {
							callbackData.b = "success";
							// Only the first element is kept, even if several rows share the id.
							// With no rows, c is null, a is true and b is "error".
							callbackData.c = resp.getResults().get(0);
						}else {
							callbackData.c = null;
						}

						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("", "findUser() - error, e=" + e.getMessage(), e);
						callbackData.b = "failed,msg=" + e.getMessage();

						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				}else {
					Gdx.app.error("", "findUser() - statusCode=" + statusCode);
					callbackData.b = "failed,statusCode=" + statusCode;

					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});
	}

	/**
	 * Fetches the rows whose objectId is in the given list, using an $in query with no limit
	 * parameter. c receives the rows as a list, or null when none match.
	 */
	public void findUsersByObjectIds(List<String> objectIds,final b_2 callback) {
		Gdx.app.log("", "findUsersByObjectIds() - objectIds=" + objectIds);

		// Builds the quoted, comma-separated id list, inserting each id as given. Example:
		// ["a1","b2"] becomes "a1","b2" once the trailing comma is cut. An empty list leaves ids
		// empty and sends $in:[], while a null list throws before any request is made.
		String ids = "";
		for (String id : objectIds) {
			ids = ids + "\"" + id + "\",";
		}

		if (ids.endsWith(",")) {
			ids = ids.substring(0, ids.length() - 1);
		}

		String whereJson = "{\"objectId\":{\"$in\":[" + ids + "]}}";
		Gdx.app.log("", "findUsersByObjectIds() - whereJson=" + whereJson);

		String url = (String) ((Map) y1.a_2.a.g).get(URL_KEY);
		// whereJson is appended exactly as logged above, without going through URLEncoder.
		url = url + "?where=" + whereJson;

		HttpRequest request = new HttpRequest(HttpMethods.GET);
		request.setUrl(url);
		request.setHeader("X-Bmob-Application-Id", (String) y1.a_2.a.b);
		request.setHeader("X-Bmob-REST-API-Key", (String) y1.a_2.a.c);
		request.setTimeOut(10000);

		final a_2 callbackData = new a_2();
		callbackData.a = false;
		callbackData.b = "error";

		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("", "findUsersByObjectIds.failed() - t=" + t.getMessage(), t);
				callbackData.b = "failed,msg=" + t.getMessage();

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("", "findUsersByObjectIds.cancelled()");
				callbackData.b = "cancelled";

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();

				if (statusCode >= 200 && statusCode < 300) {
					try {
						aa.g_2 gson = new aa.g_2();
						GetSocializeUserResp resp = gson.b(result, GetSocializeUserResp.class);
						Gdx.app.log("", "findUsersByObjectIds() - resp=" + resp);

						callbackData.a = true;

						if (resp != null && resp.getResults() != null && resp.getResults().size() > 0) {
							callbackData.b = "success";
							callbackData.c = resp.getResults();
						}else {
							callbackData.c = null;
						}

						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("", "findUsersByObjectIds() - error, e=" + e.getMessage(), e);
						callbackData.b = "failed,msg=" + e.getMessage();

						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				}else {
					Gdx.app.error("", "findUsersByObjectIds() - statusCode=" + statusCode);
					callbackData.b = "failed,statusCode=" + statusCode;

					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});
	}

	/**
	 * Reads one row by objectId from the base URL path. The body converts straight into a
	 * SocializeUser, not into a results wrapper. a and b change only when that object is non-null;
	 * otherwise the callback gets a false and b "error" despite the 2xx status.
	 */
	public void getUser(String objectId, final b_2 callback) {
		Gdx.app.log("", "getUser() - objectId=" + objectId);

		String url = (String) ((Map) y1.a_2.a.g).get(URL_KEY);
		url = url + "/" + objectId;

		HttpRequest request = new HttpRequest(HttpMethods.GET);
		request.setUrl(url);
		request.setHeader("X-Bmob-Application-Id", (String) y1.a_2.a.b);
		request.setHeader("X-Bmob-REST-API-Key", (String) y1.a_2.a.c);
		request.setTimeOut(10000);

		final a_2 callbackData = new a_2();
		callbackData.a = false;
		callbackData.b = "error";

		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("", "getUser.failed() - t=" + t.getMessage(), t);
				callbackData.b = "failed,msg=" + t.getMessage();

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("", "getUser.cancelled()");
				callbackData.b = "cancelled";

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();

				if (statusCode >= 200 && statusCode < 300) {
					try {
						aa.g_2 gson = new aa.g_2();
						SocializeUser resp = gson.b(result, SocializeUser.class);
						Gdx.app.log("", "getUser() - resp=" + resp);

						if (resp != null) {
							callbackData.a = true;
							callbackData.b = "success";
							callbackData.c = resp;
						}

						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("", "getUser() - error, e=" + e.getMessage(), e);
						callbackData.b = "failed,msg=" + e.getMessage();

						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				}else {
					Gdx.app.error("", "getUser() - statusCode=" + statusCode);
					callbackData.b = "failed,statusCode=" + statusCode;

					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});
	}

	/**
	 * Computes a 1-based rank as one plus the users strictly ahead. Those ahead are the users on a
	 * higher pass level plus those on the same pass level with a higher challenge level, both
	 * filtered by the same crack rule. Example: 40 users above level 5 and 7 on level 5 above
	 * challenge 3 give a count of 48. The two requests run one after the other.
	 */
	public void getUserRankPosition(final int passLevel, final int challengeLevel,boolean crack, final b_2 finalCallback) {
		// [0]: users above this pass level, [1]: users on it with a higher challenge level
		final int[] total = new int[2];
		// Both steps share this object. a starts false and this method never sets b, so a failure
		// at either step reports a false with c empty.
		final a_2 finalCallbackData = new a_2();
		finalCallbackData.a = false;

		// The second step is built before the first request so the first step's callback can pass
		// it on. Its request is sent only after total[0] has been stored, so total[0] is already
		// filled when this runs.
		final b_2 challengeLevelCallback = new b_2() {

			@Override
			public void callback(a_2 resultData) {
				if (resultData.a) {
					total[1] = (Integer) resultData.c;
					finalCallbackData.a = true;

					GetUserRankPositionResp resp = new GetUserRankPositionResp();
					resp.setPassLevel(passLevel);
					resp.setChallengeLevel(challengeLevel);
					// The +1 turns the number of users ahead into this user's own position. With
					// nobody ahead, the rank is 1.
					resp.setCount(total[0] + total[1] + 1);

					finalCallbackData.c = resp;
				}

				if (finalCallback != null) {
					finalCallback.callback(finalCallbackData);
				}
			}
		};

		// The first step counts users above passLevel. On success it writes total[0] and then
		// starts the second query. On failure it skips the second query and reports
		// finalCallbackData with a still false.
		getCountByPassLevel(passLevel,crack, new b_2() {

			@Override
			public void callback(a_2 resultData) {
				if (resultData.a) {
					total[0] = (Integer) resultData.c;

					getCountByPassLevelAndChallengeLevel(passLevel, challengeLevel, crack,challengeLevelCallback);
				}else {
					if (finalCallback != null) {
						finalCallback.callback(finalCallbackData);
					}
				}
			}
		});
	}

	/**
	 * Requests one page of rows ordered by passLevel descending, then by challengeLevel
	 * descending, with a 1-based pageNum. With crack false, rows whose crack is 1 are left out.
	 * Example: pageNum 3 and pageSize 20 give limit=20&skip=40, and pageNum 1 gives skip=0.
	 */
	public void getUserTopRank(int pageNum, int pageSize, boolean crack, final b_2 callback) {
		String url = (String) ((Map) y1.a_2.a.g).get(URL_KEY);
		// The leading minus on each field asks for descending order. URLEncoder turns the comma
		// between the two fields into %2C so the query string stays intact.
		url = url + "?" + (!crack ? "where={\"crack\":{\"$ne\":1}}&" : "") + "order="
				+ URLEncoder.encode("-passLevel,-challengeLevel") + "&limit=" + pageSize + "&skip="
				+ (pageNum - 1) * pageSize;
		Gdx.app.log("", "getUserTopRank() - pageNum" + pageNum + ",pageSize=" + pageSize
				+ ",crack=" + crack + ", url=" + url);

		HttpRequest request = new HttpRequest(HttpMethods.GET);
		request.setHeader("X-Bmob-Application-Id", (String) y1.a_2.a.b);
		request.setHeader("X-Bmob-REST-API-Key", (String) y1.a_2.a.c);
		request.setTimeOut(10000);
		request.setUrl(url);

		final a_2 callbackData = new a_2();
		callbackData.a = false;
		callbackData.b = "error";

		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			@Override
			public void cancelled() {
				Gdx.app.error("", "getUserTopRank.cancelled()");
				callbackData.b = "cancelled";

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable throwable) {
				Gdx.app.error("", "getUserTopRank.failed() - t=" + throwable.getMessage(), throwable);
				callbackData.b = "failed,msg=" + throwable.getMessage();

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();

				if (statusCode >= 200 && statusCode < 300) {
					try {
						aa.g_2 gson = new aa.g_2();
						GetSocializeUserResp resp = gson.b(result, GetSocializeUserResp.class);
						Gdx.app.log("", "getUserTopRank() - resp=" + resp);

						// Unlike the find methods, b becomes "success" for any body that converts,
						// and an empty results list is passed on as an empty list rather than
						// null. c is null only when the response or its list is null.
						callbackData.a = true;
						callbackData.b = "success";
						if (resp != null && resp.getResults() != null) {
							callbackData.c = resp.getResults();
						}else {
							callbackData.c = null;
						}

						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("", "getUserTopRank() - error, e=" + e.getMessage(), e);
						callbackData.b = "failed,msg=" + e.getMessage();

						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				}else {
					Gdx.app.error("", "getUserTopRank() - statusCode=" + statusCode);
					callbackData.b = "failed,statusCode=" + statusCode;

					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});
	}

	/**
	 * Creates a row by sending a POST to the base URL, with the text f returns for the user as a
	 * JSON body. On a 2xx reply, c holds the new objectId taken from InsertResp.
	 */
	public void saveUser(SocializeUser user,final b_2 callback) {
		Gdx.app.log("", "saveUser() - user=" + user);

		HttpRequest request = new HttpRequest(HttpMethods.POST);
		String url = (String) ((Map) y1.a_2.a.g).get(URL_KEY);
		request.setUrl(url);
		request.setHeader("X-Bmob-Application-Id", (String) y1.a_2.a.b);
		request.setHeader("X-Bmob-REST-API-Key", (String) y1.a_2.a.c);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);
		request.setContent(new aa.g_2().f(user));

		final a_2 callbackData = new a_2();
		callbackData.a = false;
		callbackData.b = "error";

		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("", "saveUser.failed() - t=" + t.getMessage(), t);
				callbackData.b = "failed,msg=" + t.getMessage();

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("", "saveUser.cancelled()");
				callbackData.b = "cancelled";

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();

				if (statusCode >= 200 && statusCode < 300) {
					try {
						aa.g_2 gson = new aa.g_2();
						InsertResp resp = gson.b(result, InsertResp.class);

						callbackData.a = true;
						callbackData.b = "success";
						callbackData.c = resp.getObjectId();

						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("", "saveUser() - error, e=" + e.getMessage(), e);
						callbackData.b = "failed,msg=" + e.getMessage();

						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				}else {
					Gdx.app.error("", "saveUser() - statusCode=" + statusCode);
					callbackData.b = "failed,statusCode=" + statusCode;

					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});
	}

	/**
	 * Writes only the crack column of one row, storing 1 for true and 0 for false. When their own
	 * crack argument is false, the count and top-rank queries leave out rows whose crack is 1.
	 */
	public void setCrack(String objectId,boolean crack,final b_2 callback) {
		Gdx.app.log("", "setCrack() - objectId=" + objectId + ",crack=" + crack);

		HttpRequest request = new HttpRequest(HttpMethods.PUT);
		request.setUrl((String) ((Map) y1.a_2.a.g).get(URL_KEY) + "/" + objectId);
		request.setHeader("X-Bmob-Application-Id", (String) y1.a_2.a.b);
		request.setHeader("X-Bmob-REST-API-Key", (String) y1.a_2.a.c);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);

		Map<String, Object> conditions = new HashMap<String, Object>();
		conditions.put("crack", crack ? 1: 0);

		String json = new aa.g_2().f(conditions);
		request.setContent(json);

		final a_2 callbackData = new a_2();
		callbackData.a = false;
		callbackData.b = "error";

		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("", "setCrack.failed() - t=" + t.getMessage(), t);
				callbackData.b = "failed,msg=" + t.getMessage();

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("", "setCrack.cancelled()");
				callbackData.b = "cancelled";

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				// The response body is never read. A 2xx status alone marks success, and c is
				// never set.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					callbackData.a = true;
					callbackData.b = "success";

					if (callback != null) {
						callback.callback(callbackData);
					}
				}else {
					Gdx.app.error("", "setCrack() - statusCode=" + statusCode);
					callbackData.b = "failed,statusCode=" + statusCode;

					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});
	}

	/**
	 * Writes only the vip column of the row named by objectId, sending the integer exactly as
	 * given. Like setCrack, it reports success by status code alone.
	 */
	public void setVip(String objectId, int vip, final b_2 callback) {
		Gdx.app.log("", "setVip() - objectId=" + objectId + ",vip=" + vip);

		HttpRequest request = new HttpRequest(HttpMethods.PUT);
		request.setUrl((String) ((Map) y1.a_2.a.g).get(URL_KEY) + "/" + objectId);
		request.setHeader("X-Bmob-Application-Id", (String) y1.a_2.a.b);
		request.setHeader("X-Bmob-REST-API-Key", (String) y1.a_2.a.c);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);

		Map<String, Object> conditions = new HashMap<String, Object>();
		conditions.put("vip", vip);

		String json = new aa.g_2().f(conditions);
		request.setContent(json);

		final a_2 callbackData = new a_2();
		callbackData.a = false;
		callbackData.b = "error";

		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("", "setVip.failed() - t=" + t.getMessage(), t);
				callbackData.b = "failed,msg=" + t.getMessage();

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("", "setVip.cancelled()");
				callbackData.b = "cancelled";

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					callbackData.a = true;
					callbackData.b = "success";

					if (callback != null) {
						callback.callback(callbackData);
					}
				}else {
					Gdx.app.error("", "setVip() - statusCode=" + statusCode);
					callbackData.b = "failed,statusCode=" + statusCode;

					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});
	}

	/**
	 * Updates the row named by user.getObjectId(), which is appended to the path. A null id
	 * becomes the text null in the URL, and a null user throws before any request is made.
	 */
	public void updateUser(SocializeUser user, final b_2 callback) {
		Gdx.app.log("", "updateUser() - user=" + user);

		HttpRequest request = new HttpRequest(HttpMethods.PUT);
		request.setUrl((String) ((Map) y1.a_2.a.g).get(URL_KEY) + "/" + user.getObjectId());
		request.setHeader("X-Bmob-Application-Id", (String) y1.a_2.a.b);
		request.setHeader("X-Bmob-REST-API-Key", (String) y1.a_2.a.c);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);

		// only fields that are set get sent
		Map<String, Object> conditions = new HashMap<String, Object>();
		// Thirteen columns are checked, and each is added under its own name only when its getter
		// returns non-null. A user with every one of them null sends the body for an empty map.
		// objectId is never in the body, because it travels in the path.
		if (user.getChannalCode() != null) {
			conditions.put("channalCode", user.getChannalCode());	
		}
		if (user.getChannalUserId() != null) {
			conditions.put("channalUserId", user.getChannalUserId());	
		}
		if (user.getUsername() != null) {
			conditions.put("username", user.getUsername());	
		}
		if (user.getDisplayName() != null) {
			conditions.put("displayName", user.getDisplayName());	
		}
		if (user.getHeadPicFileName() != null) {
			conditions.put("headPicFileName", user.getHeadPicFileName());	
		}
		if (user.getPassLevel() != null) {
			conditions.put("passLevel", user.getPassLevel());	
		}
		if (user.getChallengeLevel() != null) {
			conditions.put("challengeLevel", user.getChallengeLevel());	
		}
		if (user.getCoin() != null) {
			conditions.put("coin", user.getCoin());	
		}
		if (user.getSavingCoin() != null) {
			conditions.put("savingCoin", user.getSavingCoin());	
		}
		if (user.getStar() != null) {
			conditions.put("star", user.getStar());	
		}
		if (user.getBoosterInfo() != null) {
			conditions.put("boosterInfo", user.getBoosterInfo());	
		}
		if (user.getBeginnerPack() != null) {
			conditions.put("beginnerPack", user.getBeginnerPack());	
		}
		if (user.getVip() != null) {
			conditions.put("vip", user.getVip());	
		}

		String json = new aa.g_2().f(conditions);
		request.setContent(json);

		final a_2 callbackData = new a_2();
		callbackData.a = false;
		callbackData.b = "error";

		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("", "updateUser.failed() - t=" + t.getMessage(), t);
				callbackData.b = "failed,msg=" + t.getMessage();

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("", "updateUser.cancelled()");
				callbackData.b = "cancelled";

				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				// As in setCrack, success is decided by the status code alone, and no updated
				// values are passed back in c.
				if (statusCode >= 200 && statusCode < 300) {
					callbackData.a = true;
					callbackData.b = "success";

					if (callback != null) {
						callback.callback(callbackData);
					}
				}else {
					Gdx.app.error("", "updateUser() - statusCode=" + statusCode);
					callbackData.b = "failed,statusCode=" + statusCode;

					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});
	}
}
