/*
 * Sends asynchronous REST requests through libGDX's Gdx.net to save, query, update and batch-save
 * pet records, and reports each outcome through a ResultCallback. Every request takes its endpoint
 * URL, application id and REST key from the shared BmobClient.config and uses a 10-second timeout.
 * Each method builds one ResultData preset to failure with message "error", and the listener
 * overwrites it on success, a non-2xx status, a parse exception, a transport failure or a
 * cancellation. Each of those paths passes it to a non-null callback. The methods return before
 * the response arrives, so callers must read results only inside the callback. updatePetInfo needs
 * the objectId that savePetInfo or batchSavePetInfos hand back in result.data.
 */
package com.fenvabex.petsystem.bmob.services;

import aa.JsonMapper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.bmob.entity.resps.BatchReq;
import com.fenvabex.bmob.entity.resps.BatchResp;
import com.fenvabex.bmob.entity.resps.InsertResp;
import com.fenvabex.bmob.entity.resps.SingleReq;
import com.fenvabex.petsystem.bmob.entities.PetInfo;
import com.fenvabex.petsystem.bmob.resps.GetPetInfoResp;

import app.log.Logger2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import y1.BmobClient;
import app.api.ResultCallback;

/**
 * 
 * Bmob宠物信息服务类
 * 
 */
public class BmobPetInfoService {

	/**
	 * Key into BmobClient.config.urls; the same base URL serves insert (POST), query (GET with a
	 * where parameter) and update (PUT with "/objectId" appended), while the batch call uses
	 * "URL_BATCH" instead.
	 */
	public static final String URL_KEY = "URL_PET_INFO";

	/**
	 * 保存宠物信息数据
	 * 
	 * @param petInfo
	 * @param callback
	 */
	public void savePetInfo(PetInfo petInfo, final ResultCallback callback) {
		Logger2.debug("savePetInfo() - room=" + petInfo);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl((String) ((Map) BmobClient.config.urls).get(URL_KEY));
		httpRequest.setHeader("X-Bmob-Application-Id", (String) BmobClient.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", (String) BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		// libGDX takes the timeout in milliseconds, so 10000 means 10 seconds; expiry ends in
		// failed() rather than handleHttpResponse().
		httpRequest.setTimeOut(10000);
		// The whole PetInfo is serialized here, unlike updatePetInfo, which sends only its
		// non-null fields.
		String bodyString = new JsonMapper().toJson(petInfo);
		httpRequest.setContent(bodyString);
		// The result starts as a failure, so each error branch only has to replace the message;
		// success becomes true only on the 2xx path.
		final ResultCallback.ResultData result = new ResultCallback.ResultData();
		result.success = false;
		result.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resultBodyString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Any 2xx code counts as success, e.g. 201 from an insert; a code such as 400
				// falls to the else branch and the body is ignored.
				if (statusCode >= 200 && statusCode < 300) {
					try {
						JsonMapper jsonMapper = new JsonMapper();
						InsertResp insertResp = jsonMapper.fromJson(resultBodyString, InsertResp.class);
						result.success = true;
						result.message = "success";
						// On success, data carries the new record's objectId string, which
						// updatePetInfo later needs in its URL.
						result.data = insertResp.getObjectId();
						if (callback != null) {
							callback.callback(result);
						}
					} catch (Exception e) {
						// A body that cannot be mapped, or a null InsertResp whose getObjectId()
						// throws, lands here; the message is replaced with the exception text.
						Logger2.error("savePetInfo() - error, e=" + e.getMessage(), e);
						result.message = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(result);
						}
					}
				} else {
					Logger2.warn("savePetInfo() - statusCode=" + statusCode);
					result.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(result);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				// Called when no HTTP response was obtained at all, such as a connection error or
				// the timeout expiring.
				Logger2.error("savePetInfo.failed() - t=" + t.getMessage(), t);
				result.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(result);
				}
			}

			@Override
			public void cancelled() {
				// Called if the request is cancelled; the callback still fires, so callers always
				// get exactly one result per outcome path.
				Logger2.warn("savePetInfo.cancelled()");
				result.message = "cancelled";
				if (callback != null) {
					callback.callback(result);
				}
			}
		});
	}

	/**
	 * 查找用户宠物信息数据
	 * 
	 * @param userId
	 * @param callback
	 */
	public void findPetInfos(String userId, final ResultCallback callback) {
		Logger2.debug("findPetInfos() - userId=" + userId);
		// The filter is a one-entry JSON object, e.g. {"userId":"u1"}, which is URL-encoded to
		// %7B%22userId%22%3A%22u1%22%7D before being appended as ?where=.
		Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("userId", userId);
		JsonMapper jsonMapper = new JsonMapper();
		String queryValue = jsonMapper.toJson(queryParams);
		// The one-argument URLEncoder.encode uses the platform default charset, so non-ASCII user
		// ids are encoded according to that charset.
		String urlString = (String) ((Map) BmobClient.config.urls).get(URL_KEY) + "?where=" + URLEncoder.encode(queryValue);
		// A GET carries no body, which is why no Content-Type header is set here.
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(urlString);
		httpRequest.setHeader("X-Bmob-Application-Id", (String) BmobClient.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", (String) BmobClient.config.restApiKey);
		httpRequest.setTimeOut(10000);
		final ResultCallback.ResultData result = new ResultCallback.ResultData();
		result.success = false;
		result.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resultBodyString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						JsonMapper jsonMapper = new JsonMapper();
						GetPetInfoResp resp = jsonMapper.fromJson(resultBodyString, GetPetInfoResp.class);
						Logger2.debug("findPetInfos() - resp=" + resp);
						result.success = true;
						// No matches still count as success: data is null and the message stays
						// "error", so callers should test data rather than message, e.g. results
						// [] gives size 0 and data null.
						if (resp == null || resp.getResults() == null || resp.getResults().size() <= 0) {
							result.data = null;
						} else {
							result.message = "success";
							// data is the List<PetInfo> from the response, not a copy made here.
							result.data = resp.getResults();
						}
						if (callback != null) {
							callback.callback(result);
						}
					} catch (Exception e) {
						Logger2.error("findPetInfos() - error, e=" + e.getMessage(), e);
						result.message = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(result);
						}
					}
				} else {
					Logger2.warn("findPetInfos() - statusCode=" + statusCode);
					result.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(result);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger2.error("findPetInfos.failed() - t=" + t.getMessage(), t);
				result.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(result);
				}
			}

			@Override
			public void cancelled() {
				Logger2.warn("findPetInfos.cancelled()");
				result.message = "cancelled";
				if (callback != null) {
					callback.callback(result);
				}
			}
		});
	}

	/**
	 * 修改指定的宠物信息数据，根据objectId
	 * 
	 * @param petInfo
	 * @param callback
	 */
	public void updatePetInfo(final PetInfo petInfo, final ResultCallback callback) {
		Logger2.debug("updatePetInfo() - info=" + petInfo);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
		// The objectId is appended as a path segment; a PetInfo that was never saved has a null
		// objectId, which string concatenation turns into ".../null".
		httpRequest.setUrl((String) ((Map) BmobClient.config.urls).get(URL_KEY) + "/" + petInfo.getObjectId());
		httpRequest.setHeader("X-Bmob-Application-Id", (String) BmobClient.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", (String) BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		// Only non-null fields go into the body, so a partial PetInfo updates just those columns,
		// e.g. only name set gives {"name":...}; a field cannot be cleared to null this way, and
		// objectId is never sent in the body.
		Map<String, Object> updateData = new HashMap<String, Object>();
		if (petInfo.getName() != null) {
			updateData.put("name", petInfo.getName());
		}
		if (petInfo.getUserId() != null) {
			updateData.put("userId", petInfo.getUserId());
		}
		if (petInfo.getType() != null) {
			updateData.put("type", petInfo.getType());
		}
		if (petInfo.getDressWearingItems() != null) {
			updateData.put("dressWearingItems", petInfo.getDressWearingItems());
		}
		if (petInfo.getLastFeedTime() != null) {
			updateData.put("lastFeedTime", petInfo.getLastFeedTime());
		}
		if (petInfo.getLastWashTime() != null) {
			updateData.put("lastWashTime", petInfo.getLastWashTime());
		}
		if (petInfo.getLastPlayTime() != null) {
			updateData.put("lastPlayTime", petInfo.getLastPlayTime());
		}
		if (petInfo.getLastDressTime() != null) {
			updateData.put("lastDressTime", petInfo.getLastDressTime());
		}
		String bodyString = new JsonMapper().toJson(updateData);
		httpRequest.setContent(bodyString);
		final ResultCallback.ResultData result = new ResultCallback.ResultData();
		result.success = false;
		result.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// The response body is not read; only the status decides the outcome, and
				// result.data stays null.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					result.success = true;
					result.message = "success";
					if (callback != null) {
						callback.callback(result);
					}
				} else {
					Logger2.warn("updatePetInfo() - statusCode=" + statusCode);
					result.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(result);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger2.error("updatePetInfo.failed() - t=" + t.getMessage(), t);
				result.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(result);
				}
			}

			@Override
			public void cancelled() {
				Logger2.warn("updatePetInfo.cancelled()");
				result.message = "cancelled";
				if (callback != null) {
					callback.callback(result);
				}
			}
		});
	}

	/**
	 * 保存宠物信息数据 - 批量保存
	 * 
	 * @param petInfos
	 * @param callback
	 */
	@SuppressWarnings("unchecked")
	public void batchSavePetInfos(List<PetInfo> petInfos, final ResultCallback callback) {
		// petInfos is dereferenced here, so a null list throws before any request is built.
		Logger2.debug("batchSavePetInfos() - petInfos.size=" + petInfos.size());
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		// Batch requests go to a separate endpoint keyed "URL_BATCH", not URL_KEY.
		httpRequest.setUrl((String) ((Map) BmobClient.config.urls).get("URL_BATCH"));
		httpRequest.setHeader("X-Bmob-Application-Id", (String) BmobClient.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", (String) BmobClient.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		BatchReq batchReqObject = parseToBatchReqObject(petInfos);
		Logger2.debug("batchSavePetInfos() - batchReqObject=" + batchReqObject);
		JsonMapper jsonMapper = new JsonMapper();
		String bodyString = jsonMapper.toJson(batchReqObject);
		httpRequest.setContent(bodyString);
		final ResultCallback.ResultData result = new ResultCallback.ResultData();
		result.success = false;
		result.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resultBodyString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						JsonMapper jsonMapper = new JsonMapper();
						// The response is an array of BatchResp, read in the same order as the
						// sub-requests.
						BatchResp[] arr = jsonMapper.fromJson(resultBodyString, BatchResp[].class);
						Logger2.debug("batchSavePetInfos() - arr=" + arr);
						List<String> objectIds = new ArrayList<String>();
						// If an element's getSuccess() returns null, the chained call throws and
						// the whole batch goes to the catch branch with success still false,
						// because success is set only after the loop.
						for (BatchResp e : arr) {
							objectIds.add(e.getSuccess().getObjectId());
						}
						result.success = true;
						result.message = "success";
						// data is a List<String> of new objectIds in response order, one per input
						// PetInfo when every sub-request succeeded.
						result.data = objectIds;
						if (callback != null) {
							callback.callback(result);
						}
					} catch (Exception e) {
						Logger2.error("batchSavePetInfos() - error, e=" + e.getMessage(), e);
						result.message = "failed,msg=" + e.getMessage();
						if (callback != null) {
							callback.callback(result);
						}
					}
				} else {
					Logger2.warn("batchSavePetInfos() - statusCode=" + statusCode);
					result.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(result);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger2.error("batchSavePetInfos.failed() - t=" + t.getMessage(), t);
				result.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
					callback.callback(result);
				}
			}

			@Override
			public void cancelled() {
				Logger2.warn("batchSavePetInfos.cancelled()");
				result.message = "cancelled";
				if (callback != null) {
					callback.callback(result);
				}
			}
		});
	}

	/**
	 * 将数据解析成批量请求对象
	 */
	private BatchReq parseToBatchReqObject(List<PetInfo> petInfos) {
		// Wraps each PetInfo as its own POST sub-request whose body is the full record; an empty
		// input list yields a batch with no requests.
		BatchReq batchReq = new BatchReq();
		List<SingleReq> requests = new ArrayList<SingleReq>();
		for (PetInfo petInfo : petInfos) {
			SingleReq singleReq = new SingleReq();
			singleReq.setBody(petInfo);
			singleReq.setMethod(Net.HttpMethods.POST);
			// The sub-request path is a fixed string and is not derived from the URL_KEY entry
			// used by the single-record methods.
			singleReq.setPath("/1/classes/PetInfo");
			requests.add(singleReq);
		}
		batchReq.setRequests(requests);
		return batchReq;
	}

}
