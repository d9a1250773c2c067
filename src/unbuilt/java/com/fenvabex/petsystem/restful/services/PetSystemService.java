/*
 * Talks to a REST endpoint for pet-system records using libGDX HTTP requests: a paged top-ranking
 * query, a lookup by user, a create and a partial update. Each request builds its own result
 * object with a set to false and b set to "error", fills it in the response listener, and passes
 * it to the caller's callback on success, non-2xx status, failure or cancellation. getTopRank
 * chains two asynchronous calls, the ranking request and then a user lookup by the ranked ids, and
 * merges both lists before it answers. Every request takes its base URL from URL_KEY, sends an
 * X-API-Key header and uses a 10 second timeout.
 */
package com.fenvabex.petsystem.restful.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.net.HttpStatus;
import com.fenvabex.petsystem.restful.entities.PetSystem;
import com.fenvabex.petsystem.restful.entities.PetSystemUser;
import com.fenvabex.petsystem.restful.resps.GetPetSystemResp;
import com.fenvabex.restful.entity.SocializeUser;
import com.google.gson.h_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import l5.i_2;

import m3.b_2;

public class PetSystemService {

	/**
	 * Key passed to m3.a_2.a.a to get the base URL that every request in this class starts from.
	 */
	public final static String URL_KEY = "URL_PET_SYSTEM";

	/**
	 * Calls finalCallback once. If the ranking request succeeds, the call comes from the user
	 * lookup's callback. Otherwise it comes right away, with a still false.
	 */
	public void getTopRank(final int pageNum, final int pageSize, final boolean crack, final b_2 finalCallback) {
		// Both nested callbacks share this object. c is set only when the user lookup succeeds and
		// returns at least one user.
		final b_2.a_2 callbackData = new b_2.a_2();
		callbackData.a = false;
		b_2 callback = new b_2() {
			@Override
			public void callback(a_2 data) {
				if (data.a) {
					// results is null when the response had no records. getUserIds turns that into
					// an empty list.
					final List<PetSystem> results = (List<PetSystem>) data.c;
					List<Integer> userIds = getUserIds(results);
					b_2 callback2 = new b_2() {
						@Override
						public void callback(a_2 data) {
							if (data.a) {
								// a becomes true after any successful lookup, even when users is
								// empty, so the caller can get a true with c null.
								callbackData.a = true;
								List<SocializeUser> users = (List<SocializeUser>) data.c;
								if (users != null && users.size() > 0) {
									// crack is forwarded so that findUser decides whether flagged
									// users are kept.
									List<PetSystemUser> res = sortUsers(users, results, crack);
									callbackData.c = res;
								}
							}
							if (finalCallback != null)
								finalCallback.callback(callbackData);
						}
					};
					
					// This is the second request. finalCallback waits on callback2, so the answer
					// depends on findUsersByIds calling back.
					m3.a_2.b.findUsersByIds(userIds, callback2);
				} else {
					if (finalCallback != null)
						finalCallback.callback(callbackData);
				}
			}
		};
		
		getPetSystemTopRank(pageNum, pageSize, callback);
	}
	
	private void getPetSystemTopRank(int pageNum, int pageSize, final b_2 callback) {
		// Sorts by level descending, then happyValue descending. For example, pageNum 1 and
		// pageSize 10 end the query with "page=1,10".
		String url = a.b_2.i(m3.a_2.a.a(URL_KEY), "?") + "order=level,desc&order=happyValue,desc&page=" + pageNum + "," + pageSize;
		i_2.d("getPetSystemTopRank() - pageNum" + pageNum + ",pageSize=" + pageSize + ", url=" + url);
		HttpRequest httpGet = new HttpRequest(HttpMethods.GET);
		httpGet.setHeader("X-API-Key", m3.a_2.a.a);
		// libGDX takes this timeout in milliseconds, so 10000 is 10 seconds.
		httpGet.setTimeOut(10000);
		httpGet.setUrl(url);
		
		final b_2.a_2 callbackData = new b_2.a_2();
		callbackData.a = false;	
		callbackData.b = "error";

		Gdx.net.sendHttpRequest(httpGet, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Any status from 200 through 299 counts as a success. Other statuses go to the
				// else branch.
				if(statusCode >= HttpStatus.SC_OK && statusCode < HttpStatus.SC_MULTIPLE_CHOICES) {					
					try {
						h_2 json = new h_2();
						// A body that fails to parse throws here and is handled by the catch,
						// which leaves a false.
						GetPetSystemResp resp = json.b(GetPetSystemResp.class, responseString);
						i_2.d("getPetSystemTopRank() - resp=" + resp);
						// a is true even when the body holds no records. In that case c is null.
						callbackData.a = true;
						callbackData.b = "success";
						if(resp != null && resp.getRecords() != null) {
							callbackData.c = resp.getRecords();
						} else {
							callbackData.c = null;
						}

						if (callback != null)
							callback.callback(callbackData);
					} catch (Exception e) {
						i_2.c("getPetSystemTopRank() - error, e=" + e.getMessage(), e);
						// The exception message goes into b so the caller can see why it failed.
						callbackData.b = "failed,msg=" + e.getMessage();
						if (callback != null)
							callback.callback(callbackData);
					}
				} else {
					a.b_2.n("getPetSystemTopRank() - statusCode=", statusCode);
					// For example, a 404 response yields b = "failed,statusCode=404".
					callbackData.b = "failed,statusCode=" + statusCode;
					if (callback != null)
						callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				a.a_2.i("getPetSystemTopRank.failed() - t=", t.getMessage(), t);
				// The failed path covers transport errors such as timeouts. No status code is
				// available here.
				callbackData.b = "failed,msg=" + t.getMessage();
				if (callback != null)
					callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				i_2.b("getPetSystemTopRank.cancelled()");
				callbackData.b = "cancelled";
				if (callback != null)
					callback.callback(callbackData);
			}
		});
	}
	
	/**
	 * Returns an empty list for null or empty input. Null user ids are skipped, and duplicate ids
	 * are kept.
	 */
	private List<Integer> getUserIds(List<PetSystem> systems) {
		List<Integer> userIds = new ArrayList<Integer>();
		if(systems != null && systems.size() > 0) {
			for(PetSystem p : systems) {
				if(p.getUserId() != null)
					userIds.add(p.getUserId());
			}
		}
		return userIds;
	}

	/**
	 * Keeps the ranking order of systems rather than the order of users. It drops entries with a
	 * null userId or with no user returned by findUser. For each system it scans the whole users
	 * list.
	 */
	private List<PetSystemUser> sortUsers(List<SocializeUser> users, List<PetSystem> systems, boolean crack) {
		List<PetSystemUser> petsystemUsers = new ArrayList<PetSystemUser>();
		for(PetSystem p : systems) {
			if(p.getUserId() != null) {
				SocializeUser u = findUser(users, p.getUserId(), crack);
				if(u != null) {
					petsystemUsers.add(new PetSystemUser(p, u));
				}
			}
		}
		
		return petsystemUsers;
	}

	// Unless crack is set, users flagged with crack == 1 are skipped
	private SocializeUser findUser(List<SocializeUser> users, int userId, boolean crack) {
		// This is a linear scan. When crack is false, a flagged user with a matching id is passed
		// over and the scan goes on, so a later user with the same id can still be returned.
		for(SocializeUser u : users) {
			if(u.getId() == userId) {
				if(!crack) {
					// A null crack value counts as not flagged.
					if(u.getCrack() == null || u.getCrack() != 1)
						return u;
				} else {
					return u;
				}
			}
		}
		
		// Null here makes sortUsers drop that system.
		return null;
	}
	
	/**
	 * Only the first matching record is returned in c, even if the server sends several.
	 */
	public void findPetSystem(int userId, final b_2 callback) {
		i_2.d("findPetSystems() - userId=" + userId);
		// For example, userId 7 gives the base URL followed by "?filter=userId,eq,7".
		String url = m3.a_2.a.a(URL_KEY) + "?filter=userId,eq," + userId;
		HttpRequest httpGet = new HttpRequest(HttpMethods.GET);
		httpGet.setUrl(url);
		httpGet.setHeader("X-API-Key", m3.a_2.a.a);
		httpGet.setTimeOut(10000);

		final b_2.a_2 callbackData = new b_2.a_2();
		callbackData.a = false;
		callbackData.b = "error";

		Gdx.net.sendHttpRequest(httpGet, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= HttpStatus.SC_OK && statusCode < HttpStatus.SC_MULTIPLE_CHOICES) {
					try {
						h_2 json = new h_2();
						GetPetSystemResp resp = json.b(GetPetSystemResp.class, responseString);
						
						i_2.d("findPetSystems() - resp=" + resp);
						
						// a is true on any parsed 2xx response, whether or not a record came back.
						callbackData.a = true;
						// b becomes "success" only when a record exists. Otherwise b stays "error"
						// while a is true and c is null.
						if(resp != null && resp.getRecords() != null && resp.getRecords().size() > 0) {
							callbackData.b = "success";
							callbackData.c = resp.getRecords().get(0);
						} else {
							callbackData.c = null;
						}

						if (callback != null)
							callback.callback(callbackData);
					} catch (Exception e) {
						i_2.c("findPetSystems() - error, e=" + e.getMessage(), e);
						callbackData.b = "failed,msg=" + e.getMessage();
						if (callback != null)
							callback.callback(callbackData);
					}
				} else {
					a.b_2.n("findPetSystems() - statusCode=", statusCode);
					callbackData.b = "failed,statusCode=" + statusCode;
					if (callback != null)
						callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				a.a_2.i("findPetSystems.failed() - t=", t.getMessage(), t);
				callbackData.b = "failed,msg=" + t.getMessage();
				if (callback != null)
					callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				i_2.b("findPetSystems.cancelled()");
				callbackData.b = "cancelled";
				if (callback != null)
					callback.callback(callbackData);
			}
		});
	}
	
	/**
	 * Sends the whole system object as a JSON POST body. The reply is handled as a new id.
	 */
	public void savePetSystem(PetSystem system, final b_2 callback) {
		i_2.d("savePetSystem - room=" + system);
		HttpRequest httpPost = new HttpRequest(HttpMethods.POST);
		httpPost.setUrl(m3.a_2.a.a(URL_KEY));
		httpPost.setHeader("X-API-Key", m3.a_2.a.a);
		httpPost.setHeader("Content-Type", "application/json");
		httpPost.setTimeOut(10000);

		h_2 json = new h_2();
		// The entire object is serialized here, unlike updatePetSystem, which sends only selected
		// fields.
		String content = json.f(system);

		httpPost.setContent(content);

		final b_2.a_2 callbackData = new b_2.a_2();
		callbackData.a = false;
		callbackData.b = "error";

		Gdx.net.sendHttpRequest(httpPost, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= HttpStatus.SC_OK && statusCode < HttpStatus.SC_MULTIPLE_CHOICES) {
					try {
						// The body must be a plain integer. "42" gives c = 42. A JSON body throws
						// NumberFormatException, which the catch turns into a failure with a
						// false.
						int id = Integer.parseInt(responseString);
						callbackData.a = true;
						callbackData.b = "success";
						callbackData.c = id;
						if (callback != null)
							callback.callback(callbackData);
					} catch (Exception e) {
						i_2.c("savePetSystem - error, e=" + e.getMessage(), e);
						callbackData.b = "failed,msg=" + e.getMessage();
						if (callback != null)
							callback.callback(callbackData);
					}
				} else {
					i_2.b("savePetSystem - statusCode=" + statusCode + ",responseString=" + responseString);
					// The response body is kept in b so the server's error text reaches the
					// caller.
					callbackData.b = "failed,statusCode=" + statusCode + ",responseString=" + responseString;
					if (callback != null)
						callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				a.a_2.i("savePetSystem.failed() - t=", t.getMessage(), t);
				callbackData.b = "failed,msg=" + t.getMessage();
				if (callback != null)
					callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				i_2.b("savePetSystem.cancelled()");
				callbackData.b = "cancelled";
				if (callback != null)
					callback.callback(callbackData);
			}
		});
	}
	
	/**
	 * Sends a PUT to the record's own URL with a partial JSON body. A 2xx status alone counts as
	 * success.
	 */
	public void updatePetSystem(PetSystem info, final b_2 callback) {
		i_2.d("updatePetSystem() - info=" + info);
		HttpRequest httpPost = new HttpRequest(HttpMethods.PUT);
		// For example, id 5 gives the base URL followed by "/5".
		httpPost.setUrl(m3.a_2.a.a(URL_KEY) + "/" + info.getId());
		httpPost.setHeader("X-API-Key", m3.a_2.a.a);
		httpPost.setHeader("Content-Type", "application/json");
		httpPost.setTimeOut(10000);

		h_2 json = new h_2();

		// Only the fields that are set are sent. Null userId, foods or soaps and negative
		// happyValue or level are left out. With happyValue -1 and level 3, the body carries level
		// but not happyValue.
		HashMap<String, Object> data = new HashMap<String, Object>();
		if(info.getUserId() != null)
			data.put("userId", info.getUserId());
		if(info.getHappyValue() >= 0)
			data.put("happyValue", info.getHappyValue());
		if(info.getLevel() >= 0)
			data.put("level", info.getLevel());
		if(info.getFoods() != null)
			data.put("foods", info.getFoods());
		if(info.getSoaps() != null)
			data.put("soaps", info.getSoaps());
		
		String content = json.f(data);
		httpPost.setContent(content);

		final b_2.a_2 callbackData = new b_2.a_2();
		callbackData.a = false;
		callbackData.b = "error";

		Gdx.net.sendHttpRequest(httpPost, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				// The response body is not read, so no updated record comes back in c.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= HttpStatus.SC_OK && statusCode < HttpStatus.SC_MULTIPLE_CHOICES) {
					callbackData.a = true;
					callbackData.b = "success";
					if (callback != null)
						callback.callback(callbackData);
				} else {
					a.b_2.n("updatePetSystem() - statusCode=", statusCode);
					callbackData.b = "failed,statusCode=" + statusCode;
					if (callback != null)
						callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				// As in the other requests, a failure leaves a false and puts the message in b.
				a.a_2.i("updatePetSystem.failed() - t=", t.getMessage(), t);
				callbackData.b = "failed,msg=" + t.getMessage();
				if (callback != null)
					callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				i_2.b("updatePetSystem.cancelled()");
				// Cancellation sets b to "cancelled" and still calls the callback, so callers
				// always hear back.
				callbackData.b = "cancelled";
				if (callback != null)
					callback.callback(callbackData);
			}
		});
	}
}
