/*
 * Reads and writes pet-info records on a REST endpoint through libGDX's asynchronous HTTP client,
 * with methods for single and batch create, single and batch update, and lookup by user id. Each
 * public method builds a request against the base URL found under URL_KEY and adds the API key
 * header and a 10-second timeout. Every method except the lookup also sends a Gson-serialized JSON
 * body. Each method fills a Result as failed up front, and the listener overwrites it on whichever
 * outcome arrives before passing it to the optional callback. Both update methods send only
 * non-null fields, which toUpdateMap collects.
 */
package com.fenvabex.petsystem.restful.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.petsystem.restful.entities.PetInfo;
import com.fenvabex.petsystem.restful.resps.GetPetInfoResp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.Logger2;

import m3.ApiCallback;
import server.ServerConfig;
import t.Strings;
import a.Log;
import a.Text;
import android.support.v4.media.TextUtil;

/**
 * Holds no instance state: each call creates its own request, Gson instance and result object, so
 * concurrent calls share nothing but ServerConfig.INSTANCE.
 */
public class PetInfoService {
	
	/**
	 * Key passed to ServerConfig.INSTANCE.getUrl to find the base endpoint that every method here
	 * starts from.
	 */
	public static final String URL_KEY = "URL_PET_INFO";
	

     /**
      * Copies only the non-null fields of petInfo into a map keyed by JSON field name, so a partly
      * filled PetInfo yields a partial body; for example, a PetInfo with only name "Rex" set
      * becomes {"name":"Rex"}. The id is never copied, and both update methods carry it in the URL
      * instead.
      */
     private Map<String, Object> toUpdateMap(PetInfo petInfo) {
    	Map<String, Object> updateMap = new HashMap<String, Object>();
        if (petInfo.getName() != null) {
        	updateMap.put("name", petInfo.getName());
		}
        if (petInfo.getUserId() != null) {
        	updateMap.put("userId", petInfo.getUserId());
		}
        if (petInfo.getType() != null) {
        	updateMap.put("type", petInfo.getType());
		}
        if (petInfo.getDressWearingItems() != null) {
        	updateMap.put("dressWearingItems", petInfo.getDressWearingItems());
		}
        if (petInfo.getLastFeedTime() != null) {
        	updateMap.put("lastFeedTime", petInfo.getLastFeedTime());
		}
        if (petInfo.getLastWashTime() != null) {
        	updateMap.put("lastWashTime", petInfo.getLastWashTime());
		}
        if (petInfo.getLastPlayTime() != null) {
        	updateMap.put("lastPlayTime", petInfo.getLastPlayTime());
		}
        if (petInfo.getLastDressTime() != null) {
        	updateMap.put("lastDressTime", petInfo.getLastDressTime());
		}

        return updateMap;
    }

	
	/**
	 * Posts the whole list as one JSON array of full PetInfo objects, and on a 2xx reply puts the
	 * ids the server returns into data as a List<Integer>. The method returns at once, and the
	 * outcome arrives later through the listener.
	 */
	public void batchSavePetInfos(final List<PetInfo> petInfos, final ApiCallback callback) {
		// petInfos must not be null, since its size is read here before anything is sent.
		Logger2.debug("batchSavePetInfos() - petInfos.size=" + petInfos.size());
		Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
		String url = ServerConfig.INSTANCE.getUrl(URL_KEY);

		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ServerConfig.INSTANCE.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		// The timeout is in milliseconds, so the request waits up to 10 seconds.
		httpRequest.setTimeOut(10000);
		
		Gson gson = new Gson();
		String jsonStr = gson.toJson(petInfos);
		Logger2.info("batchSavePetInfos() - jsonStr=" + jsonStr);
		
		httpRequest.setContent(jsonStr);
		// The result starts as a failure with a generic message. Every listener path below
		// overwrites the message, and only a success path sets success to true.
		final ApiCallback.Result callbackData = new ApiCallback.Result();
		callbackData.success = false;
		callbackData.message = "error";

		// sendHttpRequest does not block. One of the three listener methods runs later, and each
		// one ends by passing callbackData to the callback when one was given.
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Only 2xx counts as success, so 201 or 204 passes while 304 or 404 reports a
				// failure message built from the status code.
				if (statusCode < 200 || statusCode >= 300) {
					Text.logStatus("batchSavePetInfos() - statusCode=", statusCode);
					callbackData.message = TextUtil.concat("failed,statusCode=", statusCode);
					if (callback != null) {
						callback.callback(callbackData);
					}
				} else { // success
					try {
						Gson gson = new Gson();
						// The reply must be a JSON array of integers, such as [12,13], which
						// becomes the list [12, 13] in data. A body of any other shape makes Gson
						// throw, and an empty body makes fromJson return null so the loop throws;
						// both cases end in the catch.
						int[] arr = gson.fromJson(responseString, int[].class);
						Logger2.debug("batchSavePetInfos() - arr=" + arr);
						
						List<Integer> list = new ArrayList<>();
						for (int i : arr) {
							list.add(i);
						}
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = list;
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Logger2.error("batchSavePetInfos() - error, e=" + e.getMessage(), e);
						callbackData.message = Strings.concat("failed,msg=", e.getMessage());
						// The success check stops the callback from running a second time when the
						// callback itself throws after success was already set to true.
						if (callback != null && !callbackData.success) {
							callback.callback(callbackData);
						}
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				// Transport errors such as a timeout or an unreachable host arrive here instead of
				// as a status code, and the message is built from the exception text.
				Log.error("batchSavePetInfos.failed() - t=", t.getMessage(), t);
				callbackData.message = Strings.concat("failed,msg=", t.getMessage());
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				// Reached when the request is cancelled before it completes; success stays false.
				Logger2.warn("batchSavePetInfos.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}


	
	/**
	 * Sends one PUT whose URL lists every id and whose body is a JSON array of partial updates.
	 * Both are built in list order, so the n-th id in the URL and the n-th map in the body come
	 * from the same PetInfo. A successful result carries no data.
	 */
	public void batchUpdatePetInfos(final List<PetInfo> petInfos, final ApiCallback callback) {
		Logger2.debug("batchUpdatePetInfos() - petInfos.size=" + petInfos.size());
		Net.HttpRequest httpRequest = new Net.HttpRequest("PUT");
		String url = Text.join(ServerConfig.INSTANCE.getUrl(URL_KEY), "/");

		// Appends each id followed by a comma, then cuts the trailing comma. For ids 3 and 7 the
		// loop adds "3,7," and the URL ends in "3,7". An empty list adds nothing, so no comma is
		// cut and the joined base URL is used as is.
		for (PetInfo petInfo : petInfos) {
			url += petInfo.getId() + ",";
		}
		if (url.endsWith(",")) {
			url = url.substring(0, url.length() - 1);
		}

		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ServerConfig.INSTANCE.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		
		// toUpdateMap runs once per item, so each map holds only that pet's non-null fields and
		// different maps can have different keys.
		List<Map<String, Object>> updateMaps = new ArrayList<>();
		for (PetInfo petInfo : petInfos) {
			Map<String, Object> updateMap= toUpdateMap(petInfo);
			updateMaps.add(updateMap);
		}
		Gson gson = new Gson();
		String jsonStr = gson.toJson(updateMaps);
		
		httpRequest.setContent(jsonStr);
		final ApiCallback.Result callbackData = new ApiCallback.Result();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				Logger2.debug("batchUpdatePetInfos() - responseString=" + responseString);
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode < 200 || statusCode >= 300) {
					Text.logStatus("batchUpdatePetInfos() - statusCode=", statusCode);
					callbackData.message = TextUtil.concat("failed,statusCode=", statusCode);
					if (callback != null) {
						callback.callback(callbackData);
					}
				} else { // success
					// The reply body is only logged, not parsed, so success here depends on the
					// status code alone.
					try {
						callbackData.success = true;
						callbackData.message = "success";
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Logger2.error("batchUpdatePetInfos() - error, e=" + e.getMessage(), e);
						callbackData.message = Strings.concat("failed,msg=", e.getMessage());
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Log.error("batchUpdatePetInfos.failed() - t=", t.getMessage(), t);
				callbackData.message = Strings.concat("failed,msg=", t.getMessage());
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger2.warn("batchUpdatePetInfos.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * Appends a filter query in the form userId,eq,<id>, so for userId 42 the URL ends in
	 * "?filter=userId,eq,42". No Content-Type header is set, because this GET carries no body.
	 */
	public void findPetInfos(int userId, final ApiCallback callback) {
		Logger2.debug("findPetInfos() - userId=" + userId);
		String url = ServerConfig.INSTANCE.getUrl(URL_KEY) + "?filter=userId,eq," + userId;
		Net.HttpRequest httpRequest = new Net.HttpRequest("GET");
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ServerConfig.INSTANCE.apiKey);
		httpRequest.setTimeOut(10000);
		final ApiCallback.Result callbackData = new ApiCallback.Result();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode < 200 || statusCode >= 300) {
					Text.logStatus("findPetInfos() - statusCode=", statusCode);
					callbackData.message = TextUtil.concat("failed,statusCode=", statusCode);
					if (callback != null) {
						callback.callback(callbackData);
					}
				} else { // success
					try {
						Gson gson = new Gson();
						// The reply is read as an object whose records array maps into
						// GetPetInfoResp. A malformed body throws, and the catch reports a
						// failure.
						GetPetInfoResp resp = gson.fromJson(responseString, GetPetInfoResp.class);
						Logger2.debug("findPetInfos() - resp=" + resp);
						callbackData.success = true;
						// A null reply, a missing records field or an empty list still reports
						// success, but data is null and message keeps its initial "error" text.
						// Callers detect the empty case by data being null.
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
						Logger2.error("findPetInfos() - error, e=" + e.getMessage(), e);
						callbackData.message = Strings.concat("failed,msg=", e.getMessage());
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Log.error("findPetInfos.failed() - t=", t.getMessage(), t);
				callbackData.message = Strings.concat("failed,msg=", t.getMessage());
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger2.warn("findPetInfos.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * @param callback success返回新增后的id
	 */
	public void savePetInfo(PetInfo room, final ApiCallback callback) {
		// Posts one full PetInfo as JSON. On a 2xx reply the body must be only the new id as plain
		// text.
		Logger2.debug("savePetInfo() - room=" + room);
		Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
		String url = ServerConfig.INSTANCE.getUrl(URL_KEY);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ServerConfig.INSTANCE.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		Gson gson = new Gson();
		String jsonStr = gson.toJson(room);
		httpRequest.setContent(jsonStr);
		final ApiCallback.Result callbackData = new ApiCallback.Result();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode < 200 || statusCode >= 300) {
					Text.logStatus("savePetInfo() - statusCode=", statusCode);
					callbackData.message = TextUtil.concat("failed,statusCode=", statusCode);
					if (callback != null) {
						callback.callback(callbackData);
					}
				} else { // success
					try {
						callbackData.message = "success";
						// parseInt needs the whole body to be a decimal integer: "15" gives 15,
						// while "15\n" or a JSON object throws NumberFormatException and the catch
						// reports a failure. success is set only after parsing, so a body that
						// cannot be parsed never reports success.
						callbackData.data = Integer.parseInt(responseString);
						callbackData.success = true;
						if (callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Logger2.error("savePetInfo() - error, e=" + e.getMessage(), e);
						callbackData.message = Strings.concat("failed,msg=", e.getMessage());
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Log.error("savePetInfo.failed() - t=", t.getMessage(), t);
				callbackData.message = Strings.concat("failed,msg=", t.getMessage());
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger2.warn("savePetInfo.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * PUTs the non-null fields of room to the base URL plus "/" and its id, for example ".../5"
	 * for id 5. room must not be null, since its id is read to build the URL.
	 */
	public void updatePetInfo(PetInfo room, final ApiCallback callback) {
		Logger2.debug("updatePetInfo() - info=" + room);
		Net.HttpRequest httpRequest = new Net.HttpRequest("PUT");
		String url = ServerConfig.INSTANCE.getUrl(URL_KEY) + "/" + room.getId();
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ServerConfig.INSTANCE.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		
		Map<String, Object> updateMap= toUpdateMap(room);
		
		Gson gson = new Gson();
		String jsonStr = gson.toJson(updateMap);
		httpRequest.setContent(jsonStr);

		
		final ApiCallback.Result callbackData = new ApiCallback.Result();
		callbackData.success = false;
		callbackData.message = "error";

		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// The reply body is never read and there is no parse step, so the status code
				// alone decides the outcome and this path has no catch.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode < 200 || statusCode >= 300) {
					Text.logStatus("updatePetInfo() - statusCode=", statusCode);
					callbackData.message = TextUtil.concat("failed,statusCode=", statusCode);
					if (callback != null) {
						callback.callback(callbackData);
					}
				} else { // success
					callbackData.success = true;
					callbackData.message = "success";
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Log.error("updatePetInfo.failed() - t=", t.getMessage(), t);
				callbackData.message = Strings.concat("failed,msg=", t.getMessage());
				if (callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Logger2.warn("updatePetInfo.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
}
