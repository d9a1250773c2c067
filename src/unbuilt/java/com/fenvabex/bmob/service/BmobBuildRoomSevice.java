/*
 * Creates, batch-creates, looks up and updates BuildRoom records on a remote REST backend through
 * libgdx's Gdx.net, and reports each outcome asynchronously through a BmobCallback. Every public
 * method builds a Net.HttpRequest from the URLs, application id and REST key held in
 * BmobConfig.config, so that config must be populated before any call. Each method creates one
 * CallbackData preset to failure. Its anonymous listener overwrites that object on a 2xx reply and
 * passes it to the callback once, whichever of response, failure or cancellation arrives. A null
 * callback is allowed, and the outcome is then only logged.
 */
package com.fenvabex.bmob.service;

import c.b.s1.BmobCallback;
import c.b.s1.BmobCallback.CallbackData;
import c.b.s1.BmobConfig;
import c.b.s1.BuildRoomService;
import c.e.d.i;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.bmob.entity.BuildRoom;
import com.fenvabex.bmob.entity.resps.BatchReq;
import com.fenvabex.bmob.entity.resps.BatchResp;
import com.fenvabex.bmob.entity.resps.GetBuildRoomResp;
import com.fenvabex.bmob.entity.resps.InsertResp;
import com.fenvabex.bmob.entity.resps.SingleReq;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BmobBuildRoomSevice implements BuildRoomService {

	/**
	 * Key looked up in BmobConfig.config.urls for the BuildRoom endpoint that the single save,
	 * find and update calls use; the batch call uses the separate "URL_BATCH" key.
	 */
	public static final String URL_KEY = "URL_BUILD_ROOM";

	/**
	 * Wraps each room in its own POST sub-request to the BuildRoom class path, keeping list order.
	 * An empty list yields a batch with an empty request list.
	 */
	private BatchReq parseToBatchReqObject(List<BuildRoom> buildRooms) {
		BatchReq batchReq = new BatchReq();
		List<SingleReq> reqs = new ArrayList<>();
		for (BuildRoom room : buildRooms) {
			SingleReq req = new SingleReq();
			req.setBody(room);
			req.setMethod("POST");
			req.setPath("/1/classes/BuildRoom");
			reqs.add(req);
		}
		batchReq.setRequests(reqs);
		return batchReq;
	}

	@Override
	public void batchSaveBuildRooms(final List<BuildRoom> buildRooms, final BmobCallback callback) {
		// buildRooms must be non-null, because size() is called here before anything else.
		Gdx.app.log("bmob-fenvabex", "batchSaveBuildRooms() - buildRooms.size=" + buildRooms.size());
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(BmobConfig.config.urls.get("URL_BATCH"));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		// libgdx timeouts are in milliseconds, so the request gives up after 10 seconds.
		httpRequest.setTimeOut(10000);

		BatchReq batchReqObject = parseToBatchReqObject(buildRooms);
		Gdx.app.log("bmob-fenvabex", "batchSaveBuildRooms() - batchReqObject=" + batchReqObject);
		i mapper = new i();
		String body = mapper.a(batchReqObject);
		httpRequest.setContent(body);
		// Preset to failure so that each non-success path below only has to change the message
		// before handing the object to the callback.
		final CallbackData callbackData = new CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resultString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Only 2xx counts as success. For example, a 401 skips parsing and reports
				// "failed,statusCode=401".
				if (statusCode >= 200 && statusCode < 300) {
					try {
						i jsonMapper = new i();
						BatchResp[] arr = jsonMapper.a(resultString, BatchResp[].class);
						Gdx.app.log("bmob-fenvabex", "batchSaveBuildRooms() - arr=" + arr);
						// Collects one id per reply entry, in reply order; for example, a reply
						// with three entries yields a three-element list.
						List<String> objectIds = new ArrayList<>();
						for (BatchResp resp : arr) {
							objectIds.add(resp.getSuccess().getObjectId());
						}
						// Set only after every id has been read, so an exception part way through
						// the loop leaves success false.
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = objectIds;
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-fenvabex", "batchSaveBuildRooms() - error, e=" + e, e);
						// Any exception thrown while parsing or reading the entries ends up here,
						// and success stays false.
						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					Gdx.app.error("bmob-fenvabex", "batchSaveBuildRooms() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-fenvabex", "batchSaveBuildRooms.failed() - t=" + t, t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				// Cancellation is reported through the same callback, with success still false.
				Gdx.app.error("bmob-fenvabex", "batchSaveBuildRooms.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	@Override
	public void findBuildRooms(String userId, final BmobCallback callback) {
		Gdx.app.log("bmob-fenvabex", "findBuildRooms() - userId=" + userId);
		// query filter sent as URL-encoded JSON in the "where" parameter
		Map<String, Object> whereMap = new HashMap<>();
		whereMap.put("userId", userId);
		i mapper = new i();
		String whereJson = mapper.a(whereMap);
		// URLEncoder percent-encodes the mapper output so that characters such as braces, quotes
		// and colons survive in the query string; spaces become '+'. A null userId is still put
		// into the map.
		String url = BmobConfig.config.urls.get(URL_KEY) + "?where=" + URLEncoder.encode(whereJson);
		// A GET carries no body and no Content-Type, so the filter travels only in the URL.
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.config.restApiKey);
		httpRequest.setTimeOut(10000);
		final CallbackData callbackData = new CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resultString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						i jsonMapper = new i();
						GetBuildRoomResp resp = jsonMapper.a(resultString, GetBuildRoomResp.class);
						Gdx.app.log("bmob-fenvabex", "findBuildRooms() - resp=" + resp);
						callbackData.success = true;
						// A null body, null results or an empty list still reports success=true,
						// but with data null and the message left at "error". A caller can tell
						// "no rooms" from "rooms found" only through data.
						if (resp == null || resp.getResults() == null || resp.getResults().size() <= 0) {
							callbackData.data = null;
						} else {
							callbackData.message = "success";
							callbackData.data = resp.getResults();
						}
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-fenvabex", "findBuildRooms() - error, e=" + e, e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					Gdx.app.error("bmob-fenvabex", "findBuildRooms() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-fenvabex", "findBuildRooms.failed() - t=" + t, t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-fenvabex", "findBuildRooms.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	@Override
	public void saveBuildRoom(final BuildRoom room, final BmobCallback callback) {
		Gdx.app.log("bmob-fenvabex", "saveBuildRoom() - room=" + room);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		// A plain POST to the class endpoint creates a single record, and on success data becomes
		// the objectId read from the reply.
		httpRequest.setUrl(BmobConfig.config.urls.get(URL_KEY));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		i mapper = new i();
		String body = mapper.a(room);
		httpRequest.setContent(body);
		final CallbackData callbackData = new CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resultString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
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
						Gdx.app.error("bmob-fenvabex", "saveBuildRoom() - error, e=" + e, e);
						callbackData.message = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				} else {
					Gdx.app.error("bmob-fenvabex", "saveBuildRoom() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-fenvabex", "saveBuildRoom.failed() - t=" + t, t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-fenvabex", "saveBuildRoom.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	@Override
	public void updateBuildRoom(final BuildRoom room, final BmobCallback callback) {
		Gdx.app.log("bmob-fenvabex", "updateBuildRoom() - room=" + room);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
		// room must be non-null, and its objectId is appended as the last path segment, giving
		// base URL + "/" + objectId.
		httpRequest.setUrl(BmobConfig.config.urls.get(URL_KEY) + "/" + room.getObjectId());
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		// only non-null fields are sent in the update
		Map<String, Object> updateMap = new HashMap<>();
		if (room.getRoomName() != null) {
			updateMap.put("roomName", room.getRoomName());
		}
		if (room.getUserId() != null) {
			updateMap.put("userId", room.getUserId());
		}
		if (room.getHistorySteps() != null) {
			updateMap.put("historySteps", room.getHistorySteps());
		}
		if (room.getCurrentSteps() != null) {
			updateMap.put("currentSteps", room.getCurrentSteps());
		}
		if (room.getLastModified() != null) {
			updateMap.put("lastModified", room.getLastModified());
		}
		// A room with all five fields null produces an empty map, and that empty map is still
		// sent.
		i mapper = new i();
		String body = mapper.a(updateMap);
		httpRequest.setContent(body);

		final CallbackData callbackData = new CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// The reply body is never read here, so success depends on the status code alone
				// and data stays unset.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					callbackData.success = true;
					callbackData.message = "success";
					if (callback != null) {
						callback.callback(callbackData);
					}
				} else {
					Gdx.app.error("bmob-fenvabex", "updateBuildRoom() - statusCode=" + statusCode);
					// For example, a 404 reports "failed,statusCode=404" with success false.
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-fenvabex", "updateBuildRoom.failed() - t=" + t, t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-fenvabex", "updateBuildRoom.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

}
