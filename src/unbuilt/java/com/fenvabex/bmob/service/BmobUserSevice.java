/*
 * Wraps the Bmob REST API for one user table with libGDX HTTP requests. Each public method builds
 * a URL from the base address stored under URL_KEY, adds the application id and REST key headers
 * and a 10-second timeout, and sends the request asynchronously. The outcome always comes back
 * through a BmobCallback with a CallbackData holding success, message and result. The rank lookup
 * chains two count queries, where the second is started only from inside the first one's callback,
 * and shares a small array and one CallbackData between the stages.
 */
package com.fenvabex.bmob.service;

import c.e.d.i;
import common.bmob.core.BmobCallback;
import common.bmob.core.BmobConfig;
import common.bmob.core.BmobService;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpResponse;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.bmob.entity.resps.CountResp;
import com.fenvabex.bmob.entity.resps.GetSocializeUserResp;
import com.fenvabex.bmob.entity.resps.GetUserRankPositionResp;
import com.fenvabex.bmob.entity.resps.InsertResp;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * http方式调用Bmob Web API服务
 */
public class BmobUserSevice implements BmobService {

	/**
	 * Key looked up in BmobConfig.settings.urls to get the table endpoint. Every request starts
	 * from that address and appends either "?query" or "/objectId".
	 */
	public static final String URL_KEY = "URL_USER";

	/**
	 * 获取人数排名，先获取关卡区间排名，
	 * 再获取挑战等级区间排名，两者相加，也就是该用户的整体人数排名。
	 */
	public void getUserRankPosition(final int passLevel,final int challengeLevel, boolean crack, final BmobCallback finalCallback){
		// total[0] receives the count of users on a higher pass level and total[1] the count on
		// the same pass level with a higher challenge level. It is an array so the anonymous
		// callbacks can write into it.
		final int[] total =new int[2];
		
		// Shared by both stage callbacks and handed to finalCallback. It starts as failed, so any
		// stage that fails reports success=false with no result set.
		final BmobCallback.CallbackData finalCallbackData = new BmobCallback.CallbackData();
		finalCallbackData.success = false;
		
		//获取挑战等级的区间用户数回调
		final BmobCallback challengeLevelCallback = new BmobCallback() {
			@Override
			public void callback(CallbackData callbackData) {
				if(callbackData.success){
					int countByPassLevelAndChallengeLevel = (Integer)callbackData.result;
					// By the time this runs, total[0] is already filled, because this callback is
					// only reached through the request started after the first count arrived.
					total[1]=countByPassLevelAndChallengeLevel;
					
					finalCallbackData.success = true;
					GetUserRankPositionResp resp = new GetUserRankPositionResp();
					resp.setPassLevel(passLevel);
					resp.setChallengeLevel(challengeLevel);
					// Rank is the number of users strictly ahead plus one. For example, 5 users on
					// higher pass levels and 2 on the same level with a higher challenge level
					// give rank 8. Users tied on both values are not counted, so tied users share
					// a rank.
					resp.setCount( total[0]+total[1]+1);
					
					finalCallbackData.result = resp;
				}
				// Reached on success and on failure of the second count, so finalCallback is
				// called once from this stage either way.
				if(finalCallback!=null){
					finalCallback.callback(finalCallbackData);
				}
			}
		};
		
		//获取关卡的区间用户数回调
		final BmobCallback passLevelCallback = new BmobCallback() {
			@Override
			public void callback(CallbackData callbackData) {
				if(callbackData.success){
					int countByPassLevel = (Integer)callbackData.result;
					total[0]=countByPassLevel;
					
					// Starts the second query only after the first succeeds, so the two requests
					// run one after the other rather than in parallel.
					getCountByPassLevelAndChallengeLevel(passLevel, challengeLevel, crack, challengeLevelCallback);
				}
				else{
					// When the first count fails, the second query is skipped and the still-failed
					// finalCallbackData goes straight to the caller.
					if(finalCallback!=null){
						finalCallback.callback(finalCallbackData);
					}
				}
			}
		};
		
		//获取关卡的区间用户数
		getCountByPassLevel(passLevel,crack, passLevelCallback);
	}

	/**
	 * 获取同关卡且大于该挑战等级的用户数
	 */
	private void getCountByPassLevelAndChallengeLevel(int passLevel, int challengeLevel, boolean crack,
			final BmobCallback callback) {
		Gdx.app.log("bmob-demo", "getCountByPassLevelAndChallengeLevel() - passLevel="+passLevel+",challengeLevel="+challengeLevel);
		
		// Counts users whose passLevel equals the given one and whose challengeLevel is strictly
		// greater. count=1 with limit=0 asks the service for the match count without returning
		// result rows.
		String DEFAULT = "where={\"passLevel\":"+passLevel+",\"challengeLevel\":{\"$gt\":"+challengeLevel+"}}&count=1&limit=0";
		String NOT_CRACK = "where={\"passLevel\":"+passLevel+",\"challengeLevel\":{\"$gt\":"+challengeLevel+"},\"crack\":{\"$ne\":1}}&count=1&limit=0";

		// With crack=true every user is counted. With crack=false the query also requires crack
		// not equal to 1, which leaves out users flagged by setCrack.
		String whereUrl = DEFAULT;
		if(!crack){//非作弊用户
			whereUrl = NOT_CRACK;
		}
		
		// The where clause is appended to the base URL as it stands, with no URL encoding applied.
		String url = BmobConfig.settings.urls.get(URL_KEY) + "?"+whereUrl;
		
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.apiKey);
		// The timeout is given in milliseconds, so 10000 is ten seconds.
		httpRequest.setTimeOut(10000);
		
		// Starts as failed with message "error". Each listener branch below overwrites the fields
		// for its own outcome before invoking the callback.
		final BmobCallback.CallbackData callbackData = new BmobCallback.CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		
		// libGDX calls the listener methods off the render thread, so the callback chain also runs
		// there.
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String json = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Any status from 200 to 299 is treated as success. Any other status is reported
				// with the code included in the message.
				if(statusCode>=200&&statusCode<300){
					try {
						i jsonMapper = new i();
						// The response body and CountResp.class are passed to i.a, and the count
						// is read from the returned CountResp.
						CountResp resp = jsonMapper.a(json, CountResp.class);
						
						Gdx.app.log("bmob-demo", "getCountByPassLevelAndChallengeLevel() - resp="+resp);
						// success is set true even when the response object is null. In that case
						// result stays null and message keeps "error".
						callbackData.success = true;
						if(resp !=null){
							callbackData.message = "success";
							callbackData.result = resp.getCount();
						}
						else{
							callbackData.result = null;
						}
						if(callback!=null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						// Exceptions thrown inside the try block, including any thrown by the
						// callback itself, end up here and trigger a second callback with a
						// failure message.
						Gdx.app.error("bmob-demo", "getCountByPassLevelAndChallengeLevel() - error, e="+e.toString(), e);
						callbackData.message = "failed,msg=" +e.getMessage();
						if(callback!=null){
							callback.callback(callbackData);
						}
					}
				}
				else{
					Gdx.app.error("bmob-demo", "getCountByPassLevelAndChallengeLevel() - statusCode="+statusCode);
			    	callbackData.message = "failed,statusCode="+statusCode;
			    	if(callback!=null){
					    callback.callback(callbackData);
			    	}
				}
			}

			@Override
			public void failed(Throwable t) {
				// Called when the request could not complete, for example on the timeout. The
				// Throwable text becomes the message.
				Gdx.app.error("bmob-demo", "getCountByPassLevelAndChallengeLevel.failed() - t="+t.toString(), t);
				callbackData.message = "failed,msg=" +t;
				if(callback!=null){
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				// Cancellation is reported like a failure, with success left false.
				Gdx.app.error("bmob-demo", "getCountByPassLevelAndChallengeLevel.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}
	
	
	/**
	 * 获取大于该关卡的用户数
	 */
	private void getCountByPassLevel(int passLevel, boolean crack, final BmobCallback callback) {
		Gdx.app.log("bmob-demo", "getCountByPassLevel() - passLevel="+passLevel);
		
		// Counts users on any pass level strictly above the given one, regardless of challenge
		// level. Together with the query in getCountByPassLevelAndChallengeLevel, this covers
		// everyone ranked ahead.
		String DEFAULT = "where={\"passLevel\":{\"$gt\":"+passLevel+"}}";
		String NOT_CRACK = "where={\"passLevel\":{\"$gt\":"+passLevel+"},\"crack\":{\"$ne\":1}}";

		String whereUrl = DEFAULT;
		if(!crack){//非作弊用户
			whereUrl = NOT_CRACK;
		}
		// The count-only suffix is appended after the crack choice, so both variants return just a
		// count.
		whereUrl = whereUrl+"&count=1&limit=0";
		
		String url = BmobConfig.settings.urls.get(URL_KEY) + "?"+whereUrl;
		
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.apiKey);
		httpRequest.setTimeOut(10000);
		
		final BmobCallback.CallbackData callbackData = new BmobCallback.CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String json = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode>=200&&statusCode<300){
					try {
						i jsonMapper = new i();
						CountResp resp = jsonMapper.a(json, CountResp.class);
						
						Gdx.app.log("bmob-demo", "getCountByPassLevel() - resp="+resp);
						// As in the other count query, a null response still yields success=true
						// with a null result.
						callbackData.success = true;
						if(resp !=null){
							callbackData.message = "success";
							callbackData.result = resp.getCount();
						}
						else{
							callbackData.result = null;
						}
						if(callback!=null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-demo", "getCountByPassLevel() - error, e="+e.toString(), e);
						callbackData.message = "failed,msg=" +e.getMessage();
						if(callback!=null){
							callback.callback(callbackData);
						}
					}
				}
				else{
					Gdx.app.error("bmob-demo", "getCountByPassLevel() - statusCode="+statusCode);
			    	callbackData.message = "failed,statusCode="+statusCode;
			    	if(callback!=null){
					    callback.callback(callbackData);
			    	}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-demo", "getCountByPassLevel.failed() - t="+t.toString(), t);
				callbackData.message = "failed,msg=" +t;
				if(callback!=null){
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-demo", "getCountByPassLevel.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
		
	}
	
	/**
	 * 保存游戏用户
	 */
	public void saveUser(SocializeUser user, final BmobCallback callback){
		// Creates a new row with POST to the table endpoint. On success the result is the new
		// row's objectId.
		Gdx.app.log("bmob-demo", "saveUser() - user="+user);
		
		//获取插入结果
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(BmobConfig.settings.urls.get(URL_KEY));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.apiKey);
		// The content type is declared because the request body is the String that i.a returns for
		// the user.
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);

		i preJsonMapper = new i();
		String content = preJsonMapper.a(user);
		httpRequest.setContent(content);
		
		final BmobCallback.CallbackData callbackData = new BmobCallback.CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String json = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode>=200&&statusCode<300){
					try {
						i jsonMapper = new i();
						InsertResp resp = jsonMapper.a(json, InsertResp.class);
						callbackData.success = true;
						callbackData.message = "success";
						// The objectId is read from the response. If anything in the try block
						// throws, the catch reports failure instead.
						callbackData.result = resp.getObjectId();
						if(callback!=null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-demo", "saveUser() - error, e="+e.toString(), e);
						callbackData.message = "failed,msg=" +e.getMessage();
						if(callback!=null){
							callback.callback(callbackData);
						}
					}
				}
				else{
					Gdx.app.error("bmob-demo", "saveUser() - statusCode="+statusCode);
			    	callbackData.message = "failed,statusCode="+statusCode;
			    	if(callback!=null){
					    callback.callback(callbackData);
			    	}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-demo", "saveUser.failed() - t="+t.toString(), t);
				callbackData.message = "failed,msg=" +t;
				if(callback!=null){
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-demo", "saveUser.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * Updates only the crack field of the row with the given objectId, using PUT to the endpoint
	 * followed by "/objectId".
	 */
	public void setCrack(String objectId, boolean crack, final BmobCallback callback) {
		Gdx.app.log("bmob-demo", "setCrack() - objectId="+objectId+",crack="+crack);
		
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
		String url = BmobConfig.settings.urls.get(URL_KEY)+"/"+objectId;
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);

		Map<String, Integer> contentMap = new HashMap<String,Integer>();
		// The boolean is stored as 1 or 0. A row set to 1 is excluded by every query in this class
		// that runs with crack=false, because those queries filter on crack not equal to 1.
		contentMap.put("crack", crack?1:0);
		
		i preJsonMapper = new i();
		String content = preJsonMapper.a(contentMap);
		httpRequest.setContent(content);
		
		final BmobCallback.CallbackData callbackData = new BmobCallback.CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				// The response body is not read. Any 2xx status alone counts as success, and
				// result stays unset.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode>=200&&statusCode<300){
					callbackData.success = true;
					callbackData.message = "success";
					if(callback !=null){
						callback.callback(callbackData);
					}
				}
				else{
					Gdx.app.error("bmob-demo", "setCrack() - statusCode="+statusCode);
			    	callbackData.message = "failed,statusCode="+statusCode;
			    	if(callback!=null){
					    callback.callback(callbackData);
			    	}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-demo", "setCrack.failed() - t="+t.toString(), t);
				callbackData.message = "failed,msg=" +t;
				if(callback!=null){
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-demo", "setCrack.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
		
	}
	
	/**
	 * 通过channalUserId查找用户
	 */
	public void findUser(String channalUserId, final BmobCallback callback){
		// Queries rows whose channalUserId equals the argument and returns the first match.
		Gdx.app.log("bmob-demo", "findUser() - channalUserId="+channalUserId);
		//获取查询结果
		Map<String, String> whereMap = new HashMap<String,String>();
		whereMap.put("channalUserId", channalUserId);
		
		i preJsonMapper = new i();
		String whereJson = preJsonMapper.a(whereMap);
		
		// The where value is URL-encoded here, unlike the hand-built where strings in the count
		// queries.
		String url = BmobConfig.settings.urls.get(URL_KEY) + "?where="+URLEncoder.encode(whereJson);
		
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.apiKey);
		httpRequest.setTimeOut(10000);
		
		final BmobCallback.CallbackData callbackData = new BmobCallback.CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String json = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode>=200&&statusCode<300){
					try {
						i jsonMapper = new i();
						GetSocializeUserResp resp = jsonMapper.a(json, GetSocializeUserResp.class);
						Gdx.app.log("bmob-demo", "findUser() - resp="+resp);
						callbackData.success = true;
						// When there are no matches, success is still true and result is null.
						// Only the first row is returned if several match.
						if(resp !=null&&resp.getResults()!=null&&resp.getResults().size()>0){
							callbackData.message = "success";
							callbackData.result = resp.getResults().get(0);
						}
						else{
							callbackData.result = null;
						}
						if(callback!=null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-demo", "findUser() - error, e="+e.toString(), e);
						callbackData.message = "failed,msg=" +e.getMessage();
						if(callback!=null){
							callback.callback(callbackData);
						}
					}
				}
				else{
					Gdx.app.error("bmob-demo", "findUser() - statusCode="+statusCode);
			    	callbackData.message = "failed,statusCode="+statusCode;
			    	if(callback!=null){
					    callback.callback(callbackData);
			    	}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-demo", "findUser.failed() - t="+t.toString(), t);
				callbackData.message = "failed,msg=" +t;
				if(callback!=null){
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-demo", "findUser.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * 通过objectId唯一标识，查找用户
	 */
	public void getUser(String objectId, final BmobCallback callback){
		Gdx.app.log("bmob-demo", "getUser() - objectId="+objectId);
		//获取查询结果
		Map<String, String> whereMap = new HashMap<String,String>();
		
		// Fetches one row directly by appending "/objectId" to the endpoint. No where clause is
		// used.
		String url = BmobConfig.settings.urls.get(URL_KEY) + "/" + objectId;
		
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.apiKey);
		httpRequest.setTimeOut(10000);
		
		final BmobCallback.CallbackData callbackData = new BmobCallback.CallbackData();
		callbackData.success = false;
		callbackData.message= "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String json = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode>=200&&statusCode<300){
					try {
						i jsonMapper = new i();
						SocializeUser resp = jsonMapper.a(json, SocializeUser.class);
						Gdx.app.log("bmob-demo", "getUser() - resp="+resp);
						// Unlike the other methods, success becomes true only when the response
						// object is non-null. A null object leaves success false with message
						// "error".
						if(resp !=null){
							callbackData.success = true;
							callbackData.message= "success";
							callbackData.result = resp;
						}
						if(callback!=null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-demo", "getUser() - error, e="+e.toString(), e);
						callbackData.message = "failed,msg=" +e.getMessage();
						if(callback!=null){
							callback.callback(callbackData);
						}
					}
				}
				else{
					Gdx.app.error("bmob-demo", "getUser() - statusCode="+statusCode);
			    	callbackData.message = "failed,statusCode="+statusCode;
			    	if(callback!=null){
					    callback.callback(callbackData);
			    	}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-demo", "getUser.failed() - t="+t.toString(), t);
				callbackData.message = "failed,msg=" +t;
				if(callback!=null){
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-demo", "getUser.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * 获取分页结果，并按passLevel和challengeLevel排序
	 */
	public void getUserTopRank(int pageNum, int pageSize, boolean crack, final BmobCallback callback){
		
		// DEFAULT is just "?" so the order parameter follows it directly. NOT_CRACK ends with "&"
		// so order can follow the where clause.
		String DEFAULT = "?";
		String NOT_CRACK = "?where={\"crack\":{\"$ne\":1}}&";
		// crack=false is the default here, so flagged users are hidden unless the caller passes
		// true.
		String whereUrl = NOT_CRACK; 

		if(crack){//作弊用户
			whereUrl = DEFAULT;
		}
		
		// The rows are sorted by passLevel descending, then by challengeLevel descending. pageNum
		// counts from 1, so pageNum=3 with pageSize=10 gives limit=10 and skip=20, which returns
		// rows 21 to 30.
		String url = BmobConfig.settings.urls.get(URL_KEY) + whereUrl;
		//排序
		url = url + "order="+URLEncoder.encode("-passLevel,-challengeLevel");
		
		//分页
		url = url + "&limit="+pageSize+"&skip="+((pageNum-1)*pageSize);
		
		// The full URL is logged, which shows the exact query that was sent.
		Gdx.app.log("bmob-demo", "getUserTopRank() - pageNum"+pageNum+",pageSize="+pageSize+",crack="+crack+", url="+url);
		
		//获取查询分页结果
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.apiKey);
		httpRequest.setTimeOut(10000);
		httpRequest.setUrl(url);		
		
		final BmobCallback.CallbackData callbackData = new BmobCallback.CallbackData();
		callbackData.success = false;
		callbackData.message= "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String json = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode>=200&&statusCode<300){
					try {
						i jsonMapper = new i();
						GetSocializeUserResp resp = jsonMapper.a(json, GetSocializeUserResp.class);
						Gdx.app.log("bmob-demo", "getUserTopRank() - resp="+resp);
						callbackData.success = true;
						callbackData.message= "success";
						// The result is the whole list for the requested page. An empty page
						// yields an empty list rather than null, provided the results list is
						// present.
						if(resp !=null&&resp.getResults()!=null){
							callbackData.result = resp.getResults();
						}
						else{
							callbackData.result = null;
						}
						if(callback!=null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-demo", "getUserTopRank() - error, e="+e.toString(), e);
						callbackData.message = "failed,msg=" +e.getMessage();
						if(callback!=null){
							callback.callback(callbackData);
						}
					}
				}
				else{
					Gdx.app.error("bmob-demo", "getUserTopRank() - statusCode="+statusCode);
			    	callbackData.message = "failed,statusCode="+statusCode;
			    	if(callback!=null){
					    callback.callback(callbackData);
			    	}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-demo", "getUserTopRank.failed() - t="+t.toString(), t);
				callbackData.message = "failed,msg=" +t;
				if(callback!=null){
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-demo", "getUserTopRank.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
		
	}
	
	/**
	 * Updates the row identified by user.getObjectId() with PUT. The object id goes in the URL,
	 * not in the body.
	 */
	public void updateUser(SocializeUser user, final BmobCallback callback){
		Gdx.app.log("bmob-demo", "updateUser() - user="+user);
		
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
		String url = BmobConfig.settings.urls.get(URL_KEY)+"/"+user.getObjectId();
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.settings.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.settings.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);

		//避免全部更新，只更新这几个字段，userId不需要更新
		Map<String, Object> contentMap = new HashMap<String,Object>();
		// Only non-null fields go into the body, so fields left null on the user keep their stored
		// values. For example, a user with just passLevel=12 and coin=300 set sends a body with
		// only those two keys.
		if(user.getChannalCode()!=null){
			contentMap.put("channalCode", user.getChannalCode());
		}
		if(user.getChannalUserId()!=null){
			contentMap.put("channalUserId", user.getChannalUserId());
		}
		if(user.getUsername()!=null){
			contentMap.put("username", user.getUsername());
		}
		if(user.getDisplayName()!=null){
			contentMap.put("displayName", user.getDisplayName());
		}
		if(user.getHeadPicFileName()!=null){
			contentMap.put("headPicFileName", user.getHeadPicFileName());
		}
		if(user.getPassLevel()!=null){
			contentMap.put("passLevel", user.getPassLevel());
		}
		if(user.getChallengeLevel()!=null){
			contentMap.put("challengeLevel", user.getChallengeLevel());
		}
		if(user.getCoin()!=null){
			contentMap.put("coin", user.getCoin());
		}
		if(user.getSavingCoin()!=null){
			contentMap.put("savingCoin", user.getSavingCoin());
		}
		if(user.getStar()!=null){
			contentMap.put("star", user.getStar());
		}
		if(user.getBoosterInfo()!=null){
			contentMap.put("boosterInfo", user.getBoosterInfo());
		}
		if(user.getBeginnerPack()!=null){
			contentMap.put("beginnerPack", user.getBeginnerPack());
		}
		if(user.getVip()!=null){
			contentMap.put("vip", user.getVip());
		}

		// The body is the String that i.a returns for the partial field map.
		i preJsonMapper = new i();
		String content = preJsonMapper.a(contentMap);
		httpRequest.setContent(content);
		
		final BmobCallback.CallbackData callbackData = new BmobCallback.CallbackData();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				// As in setCrack, the body is ignored and any 2xx status counts as success with no
				// result.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode>=200&&statusCode<300){
					callbackData.success = true;
					callbackData.message = "success";
					if(callback !=null){
						callback.callback(callbackData);
					}
				}
				else{
					Gdx.app.error("bmob-demo", "updateUser() - statusCode="+statusCode);
			    	callbackData.message = "failed,statusCode="+statusCode;
			    	if(callback!=null){
					    callback.callback(callbackData);
			    	}
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-demo", "updateUser.failed() - t="+t.toString(), t);
				callbackData.message = "failed,msg=" +t;
				if(callback!=null){
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				Gdx.app.error("bmob-demo", "updateUser.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}
	
}
