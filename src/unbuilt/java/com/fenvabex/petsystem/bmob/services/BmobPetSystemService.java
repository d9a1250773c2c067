/*
 * Reads and writes pet-system records through the Bmob REST API using libGDX's asynchronous Net
 * client. Each request-building method sets the Bmob application-id and REST-key headers and a
 * 10-second timeout, then sends the request. It pre-fills a Result as a failure, and whichever
 * listener method libGDX calls (response, failed or cancelled) overwrites that Result and hands it
 * to the caller's ServiceCallback. getTopRank chains two such calls: it fetches one ranked page of
 * records, collects their userIds and asks Bmob.userService for those users. It then pairs records
 * with users in ranking order.
 */
package com.fenvabex.petsystem.bmob.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.bmob.entity.resps.InsertResp;
import com.fenvabex.petsystem.bmob.entities.PetSystem;
import com.fenvabex.petsystem.bmob.entities.PetSystemUser;
import com.fenvabex.petsystem.bmob.resps.GetPetSystemResp;

import aa.JsonHelper;
import app.log.Logger2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import y1.Bmob;
import y1.ServiceCallback;
import y1.ServiceCallback.Result;

/**
 * petSystem操作服务
 */
public class BmobPetSystemService {
	
	/* 宠物系统 URL 配置 Key */
	public static final String URL_KEY = "URL_PET_SYSTEM";
	
	/**
	 * Linear search of users by objectId, returning the first match that passes the crack filter,
	 * or null when none does; each user's objectId must be non-null or equals() throws.
	 */
	private SocializeUser findUser(List<SocializeUser> users, String userId, boolean crack) {
		for (SocializeUser user : users) {
			if (user.getObjectId().equals(userId)) {
				// With crack true any match is returned; with crack false a user whose getCrack()
				// is 1 is skipped, while null or any other value passes (e.g. crack=false,
				// getCrack()=1 gives null; getCrack()=null returns the user).
				if (crack || (user.getCrack() == null || user.getCrack() != 1)) {
					return user;
				}
			}
		}
		return null;
	}
	
	/**
	 * Builds a query ordered by level descending, then happyValue descending, with a 1-based page:
	 * skip is (pageNum-1)*pageSize, so pageNum 3 and pageSize 20 give skip=40&limit=20. On success
	 * the callback's data is the parsed List of PetSystem, or null when the response holds no
	 * results.
	 */
	private void getPetSystemTopRank(int pageNum, int pageSize, final ServiceCallback callback) {
		// 构造 PetSystems 的请求
        // 排序
        String url = new StringBuilder().append((String) Bmob.config.values.get(URL_KEY)).append("?")
            .append("order=").append(URLEncoder.encode("-level,-happyValue"))
            .append("&limit=").append(pageSize)
            .append("&skip=").append((pageNum - 1) * pageSize)
            .toString();
        
        Gdx.app.log("bmob-fenvabex", "getPetSystemTopRank() - pageNum" + pageNum + ",pageSize=" + pageSize + ", url=" + url);
        
        Net.HttpRequest req = new Net.HttpRequest(Net.HttpMethods.GET);
        req.setHeader("X-Bmob-Application-Id", Bmob.config.appId);
        req.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
        req.setTimeOut(10000);
        req.setUrl(url);
        
        // 结果
        final Result callbackData = new Result();
        // Starting from a failure state lets the non-2xx, failed and cancelled paths change only
        // the message.
        callbackData.success = false;
        callbackData.message = "error";
        
        Gdx.net.sendHttpRequest(req, new Net.HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String json = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				
				// Only 2xx statuses are parsed; any other status is reported as a failure whose
				// message carries the code.
				if (statusCode >= 200 && statusCode < 300) {
					try {
	        			JsonHelper jsonHelper = new JsonHelper();
	        			GetPetSystemResp resp = jsonHelper.fromJson(json, GetPetSystemResp.class);
	        			Gdx.app.log("bmob-fenvabex", "getPetSystemTopRank() - resp="+resp);
	        			// Success is set even when the page is empty, in which case data is null;
	        			// if fromJson throws first, success stays false and the message gets the
	        			// exception text.
	        			callbackData.success = true;
	        			callbackData.message = "success";
	        			if (resp != null && resp.getResults() != null) {
		        			callbackData.data = resp.getResults();
	        			} else {
	        				callbackData.data = null;
	        			}
	        			
					} catch (Exception e) {
						Gdx.app.error("bmob-fenvabex", "getPetSystemTopRank() - error, e=" + e.getMessage(), e);
	    				callbackData.message = "failed,msg=" + e.getMessage();
					}
					// Called after the try/catch, so the callback receives the Result on both the
					// parsed and the parse-error paths.
					if (callback != null) {
	        			callback.callback(callbackData);
        			}
				} else {
					Gdx.app.error("bmob-fenvabex", "getPetSystemTopRank() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
	        			callback.callback(callbackData);
        			}
				}
				
			}
			
			@Override
			public void failed(Throwable t) {
				// Reached on connection errors or when the 10-second timeout elapses.
				Gdx.app.error("bmob-fenvabex", "getPetSystemTopRank.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
        			callback.callback(callbackData);
    			}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-fenvabex", "getPetSystemTopRank.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
        			callback.callback(callbackData);
    			}
			}
			
		});
    
	}
	
	/**
	 * Gathers userIds in the same order as the records, skipping null ones and keeping duplicates;
	 * null or empty input yields an empty list, never null.
	 */
	private List<String> getUserObjectIds(List<PetSystem> petSystems) {
		List<String> userObjectIds = new ArrayList<String>();
		if (petSystems!= null && petSystems.size() > 0) {
			for (PetSystem petSystem : petSystems) {
				if (petSystem.getUserId() != null) {
					userObjectIds.add(petSystem.getUserId());
				}
			}
		}
		return userObjectIds;
	}
	
	/**
	 * Despite the name, nothing is re-sorted: output order follows petSystems, which is already in
	 * server ranking order. Records with no userId, no matching user, or a user rejected by the
	 * crack filter are dropped, so the result can be shorter than the page. petSystems must be
	 * non-null.
	 */
	private List<PetSystemUser> sortUsers(List<SocializeUser> users, List<PetSystem> petSystems, boolean crack) {
		List<PetSystemUser> petSystemUsers = new ArrayList<PetSystemUser>();
		for (PetSystem petSystem : petSystems) {
			if (petSystem.getUserId() != null) {
				SocializeUser user = findUser(users, petSystem.getUserId(), crack);
				if (user != null) {
					petSystemUsers.add(new PetSystemUser(petSystem, user));
				}
			}
		}
		return petSystemUsers;
	}
	
	/**
	 * Looks up every record whose userId equals the given id, sending a where clause such as
	 * {"userId":"abc"} as URL-encoded JSON.
	 */
	public void findPetSystems(String userId, final ServiceCallback callback) {
		Logger2.debug("findPetSystems() - userId="+userId);
		// 构造 PetSystems 的请求
        Map<String, Object> params = new HashMap<String, Object>();
        
        // where
        params.put("userId", userId);
        JsonHelper jsonHelper = new JsonHelper();
        String wherJson = jsonHelper.toJson(params);
        String url = (String) Bmob.config.values.get(URL_KEY) + "?where=" + URLEncoder.encode(wherJson);
        
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", Bmob.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
		httpRequest.setTimeOut(10000);
		
		// 结果
        final Result callbackData = new Result();
        callbackData.success = false;
        callbackData.message = "error";
        
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String json = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
	        			JsonHelper jsonHelper = new JsonHelper();
	        			GetPetSystemResp resp = jsonHelper.fromJson(json, GetPetSystemResp.class);
	        			Logger2.debug("findPetSystems() - resp="+resp);
	        			
	        			callbackData.success = true;
	        			// A parsed response with no results still counts as success, with data
	        			// null. Callers must test data to tell "no record" from a found list; only
	        			// in the non-empty case is the message set to "success".
	        			if (resp != null 
	        					&& resp.getResults() != null 
	        					&& resp.getResults().size() > 0) {
	        				callbackData.message = "success";
		        			callbackData.data = resp.getResults();
	        			} else {
	        				callbackData.data = null;
	        			}
	        			if (callback != null) {
		        			callback.callback(callbackData);
	        			}
					} catch (Exception e) {
						Logger2.error("findPetSystems() - error, e=" + e.getMessage(), e);
	    				callbackData.message = "failed,msg=" + e.getMessage();
	    				if (callback != null) {
		        			callback.callback(callbackData);
	        			}
					}
				} else {
					Logger2.warn("findPetSystems() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
	        			callback.callback(callbackData);
        			}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Logger2.error("findPetSystems.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
        			callback.callback(callbackData);
    			}
			}
			
			@Override
			public void cancelled() {
				Logger2.warn("findPetSystems.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
        			callback.callback(callbackData);
    			}
			}
			
		});
	}
	
	/**
	 * Two-stage query: the ranked page first, then the owning users. finalCallbackData.success
	 * becomes true only when both requests succeed. If the first stage fails, the user request is
	 * never sent and the final callback gets the unsuccessful Result.
	 */
	public void getTopRank(final int pageNum, final int pageSize, final boolean crack, final ServiceCallback finalCallback) {
		final Result finalCallbackData = new Result();
		finalCallbackData.success = false;
		
		// 查询宠物系统
		getPetSystemTopRank(pageNum, pageSize, new ServiceCallback() {
			
			@Override
			public void callback(Result result) {
				if (result.success) {
					// Unchecked cast of the first stage's data, which is null when the page was
					// empty; getUserObjectIds turns that into an empty id list.
					final List<PetSystem> petSystems = (List<PetSystem>)result.data;
					// 用户
					List<String> userObjectIds = getUserObjectIds(petSystems);
					
					ServiceCallback callback = new ServiceCallback() {
						
						@Override
						public void callback(Result userResult) {
							// A failed user lookup leaves finalCallbackData unsuccessful with no
							// data, but the final callback is still invoked below.
							if (userResult.success) {
								finalCallbackData.success = true;
								List<SocializeUser> users = (List<SocializeUser>)userResult.data;
								// When the lookup succeeds but returns no users, success is true
								// while data stays unset.
								if (users != null && users.size() > 0) {
									// The crack flag from the caller is carried through to
									// findUser to decide whether users with crack 1 are included.
									List<PetSystemUser> petSystemUsers = sortUsers(users, petSystems, crack); 
									finalCallbackData.data = petSystemUsers;
								}
							}
							if (finalCallback != null) {
								finalCallback.callback(finalCallbackData);
							}
						}
					};
					// 查询用户信息
					Bmob.userService.findUsersByObjectIds(userObjectIds, callback);
				} else {
					if (finalCallback != null) {
						finalCallback.callback(finalCallbackData);
					}
				}
			}
		});
		
	}
	
	/**
	 * 保存宠物系统
	 */
	public void savePetSystem(PetSystem petSystem, final ServiceCallback callback) {
		// Creates a new record by POSTing the whole PetSystem serialized as JSON; on a 2xx
		// response data is the objectId the server assigned.
		Logger2.debug("savePetSystem - room="+petSystem);
		
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl((String)Bmob.config.values.get(URL_KEY));
		httpRequest.setHeader("X-Bmob-Application-Id", Bmob.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		JsonHelper jsonHelper = new JsonHelper();
		// The full object is serialized as-is, unlike updatePetSystem, which sends only the
		// non-null fields.
		String content = jsonHelper.toJson(petSystem);
		httpRequest.setContent(content);
		
		// 结果
        final Result callbackData = new Result();
        callbackData.success = false;
        callbackData.message = "error";
        
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String json = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
	        			JsonHelper jsonHelper = new JsonHelper();
	        			InsertResp resp = jsonHelper.fromJson(json, InsertResp.class);
	        			callbackData.success = true;
	        			callbackData.message = "success";
	        			// data carries only the new id, not the saved object; callers that need it
	        			// must set it on their PetSystem themselves.
	        			callbackData.data = resp.getObjectId();
	        			
	        			if (callback != null) {
		        			callback.callback(callbackData);
	        			}
					} catch (Exception e) {
						Logger2.error("savePetSystem - error, e=" + e.getMessage(), e);
	    				callbackData.message = "failed,msg=" + e.getMessage();
	    				if (callback != null) {
		        			callback.callback(callbackData);
	        			}
					}
				} else {
					Logger2.warn("savePetSystem - statusCode="+statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
	        			callback.callback(callbackData);
        			}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Logger2.error("savePetSystem.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
        			callback.callback(callbackData);
    			}
			}
			
			@Override
			public void cancelled() {
				Logger2.warn("savePetSystem.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
        			callback.callback(callbackData);
    			}
			}
		});
	}
	
	/**
	 * 更新宠物系统
	 */
	public void updatePetSystem(PetSystem petSystem, final ServiceCallback callback) {
		// Partially updates an existing record with PUT to the base URL plus "/" plus objectId, so
		// petSystem must already carry the objectId returned by savePetSystem.
		Logger2.debug("updatePetSystem() - info="+petSystem);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
		// 不需要更新的，就不要传，传null的数据，避免覆盖为null
		httpRequest.setUrl((String) Bmob.config.values.get(URL_KEY) + "/" + petSystem.getObjectId());
		httpRequest.setHeader("X-Bmob-Application-Id", Bmob.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", Bmob.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		// Up to six fields may be sent, each only if non-null: a PetSystem with only level 5 set
		// yields the body {"level":5}, and an object with all six null yields {}.
		Map<String, Object> datas = new HashMap<String, Object>();
		
		if (petSystem.getHappyValue() != null) {
			datas.put("happyValue", petSystem.getHappyValue());
		}
		if (petSystem.getUserId() != null) {
			datas.put("userId", petSystem.getUserId());
		}
		if (petSystem.getLevel() != null) {
			datas.put("level", petSystem.getLevel());
		}
		if (petSystem.getFoods() != null) {
			datas.put("foods", petSystem.getFoods());
		}
		if (petSystem.getDressOwnItems() != null) {
			datas.put("dressOwnItems", petSystem.getDressOwnItems());
		}
		if (petSystem.getSoaps() != null) {
			datas.put("soaps", petSystem.getSoaps());
		}
		
		JsonHelper jsonHelper = new JsonHelper();
		String json = jsonHelper.toJson(datas);
		httpRequest.setContent(json);
		
		// 结果
        final Result callbackData = new Result();
        callbackData.success = false;
        callbackData.message = "error";
        
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// The response body is never read; success depends only on the status code, and
				// data is left unset.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					callbackData.success = true;
					callbackData.message = "success";
        			if (callback != null) {
	        			callback.callback(callbackData);
        			}
				} else {
					Logger2.warn("updatePetSystem() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
	        			callback.callback(callbackData);
        			}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				// As in the other methods, transport errors and timeouts end here, with success
				// still false.
				Logger2.error("updatePetSystem.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null) {
        			callback.callback(callbackData);
    			}
			}
			
			@Override
			public void cancelled() {
				Logger2.warn("updatePetSystem.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
        			callback.callback(callbackData);
    			}
			}
		});
	}
	
}
