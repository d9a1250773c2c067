/*
 * Wraps a REST user table in asynchronous calls made through libGDX networking. Each public method
 * builds an HTTP request from a URL prefix looked up by key, adds the X-API-Key header and a
 * 10-second timeout, and sends it with Gdx.net.sendHttpRequest. Each call makes its own result
 * object and seeds it as a failure; the anonymous listener then fills it in and passes it to the
 * caller's b_2 callback, if one was given, from handleHttpResponse, failed or cancelled. Queries
 * turn the body into SocializeUser or GetSocializeUserResp, writes send JSON built from a user or
 * a small map, and every method returns before its result arrives.
 */
package com.fenvabex.restful.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.restful.entity.SocializeUser;
import com.fenvabex.restful.entity.resps.GetSocializeUserResp;
import com.google.gson.h_2;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import l5.i_2;
import l5.u_2;

import m3.a_2;
import m3.b_2;

import r3.d_2;

/**
 * Has no instance fields, so calls on one instance never share data; each listener captures only
 * the locals of the call that created it.
 */
public class UserService {

	/**
	 * Key passed to a_2.a.a for the prefix of every user URL; ids, filters and paging are appended
	 * after the string it yields.
	 */
	public static final String URL_KEY = "URL_USER";
	/**
	 * Key used only by getUserRankPosition, whose path has a different shape from the user
	 * endpoints.
	 */
	public static final String URL_RANK = "URL_RANK";
	/**
	 * 获取用户
	 * @param id
	 * @param callback
	 */
	public void getUser(int id, final b_2 callback) {
		i_2.d("getUser() - id="+id);
		// The record URL is prefix, slash, then id; for example, id 42 gives a path ending in
		// "/42".
		String url = a_2.a.a(URL_KEY)+"/"+id;
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		request.setUrl(url);
		request.setHeader("X-API-Key", a_2.a.a);
		
		// libGDX takes this timeout in milliseconds, so a request with no reply after 10 seconds
		// ends in failed() instead of waiting forever.
		request.setTimeOut(10000);
		

		// Seeded as a failure so that every path that only overwrites b still hands the callback
		// an a that is false. It is created per call and captured final by the listener below.
		final b_2.a_2 callbackData = new b_2.a_2();
		callbackData.a = false;
		callbackData.b = "error";

        // The send is asynchronous: getUser returns at once, and the callback runs later from the
        // listener, not on the caller's stack.
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
               
                // The body is read before the status is checked, although only the 2xx branch uses
                // it.
                String responseString = httpResponse.getResultAsString();
                
                int statusCode = httpResponse.getStatus().getStatusCode();
                
                // Any status from 200 to 299 counts as success, so 200 and 204 both do; 304 or 404
                // goes to the else branch with the code in the message.
                if(statusCode >= 200 && statusCode < 300){
                	//请求成功
                	try {
                		
                		// A fresh builder is made per response and given the same pattern string
                		// that saveUser uses when writing a user, so dates read back in the shape
                		// they were written.
                		com.google.gson.i_2 gsonBuilder = new com.google.gson.i_2();
                		gsonBuilder.g = "yyyy-MM-dd HH:mm:ss";
                		h_2 gson = gsonBuilder.a();
		    			// Cast to SocializeUser because this per-id endpoint returns one record,
		    			// not the records wrapper that the list queries parse.
		    			SocializeUser resp = (SocializeUser) gson.b(SocializeUser.class, responseString);
		    			
		    			i_2.d("getUser() - resp="+resp);
		    			
		    			//判断有没有查询到值
		    			if(resp != null){
		    				// An empty body leaves resp null; then a stays false and b stays
		    				// "error", but the callback below still fires, so callers always hear
		    				// back.
		    				callbackData.a = true;
		    				callbackData.b = "success";
		    				callbackData.c = resp;
		    			}
		    			
                		// The callback is optional: with null the request still runs, but its
                		// outcome is dropped.
                		if(callback != null){
                			callback.callback(callbackData);
                		}

                	} catch (Exception e) {
                		// Parse errors land here and are reported with the exception message,
                		// while a stays false from the seed.
                		i_2.c("getUser() - error, e="+e.getMessage(), e);
                		
                		callbackData.b = "failed,msg="+e.getMessage();
                		if(callback != null){
                			callback.callback(callbackData);
                		}
					}
                }else{
                	//请求失败
                	i_2.b("getUser() - statusCode="+statusCode);
                	
            		// Non-2xx replies report their code, for example "failed,statusCode=404", with
            		// c left unset.
            		callbackData.b = "failed,statusCode="+statusCode;
            		if(callback != null){
            			callback.callback(callbackData);
            		}
                }
            }

            @Override
            public void failed(Throwable t) {
            	i_2.c("getUser.failed() - t="+t.getMessage(), t);
            	
        		// Transport errors, including the timeout set above, end here instead of in
        		// handleHttpResponse.
        		callbackData.b = "failed,msg="+t.getMessage();
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }

            @Override
            public void cancelled() {
            	i_2.b("getUser.cancelled()");

        		// Cancellation is reported through the callback too, with b set to "cancelled" and
        		// a left false.
        		callbackData.b = "cancelled";
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }
        });
	}
	
	/**
	 * 根据ID列表查询用户
	 * @param ids
	 * @param callback
	 */
	public void findUsersByIds(final List<Integer> ids, final b_2 callback) {
		i_2.d("findUsersByIds() - ids="+ids);
		// Builds an "in" filter; ids [3, 7] give "?filter=id,in,3,7," before the trailing comma is
		// trimmed below. Duplicate ids are appended as they come.
		String url = a_2.a.a(URL_KEY)+"?filter=id,in,";
		// ids must be non-null; a null list throws NullPointerException here, before any request
		// is sent.
		Iterator<Integer> it = ids.iterator();
		while(it.hasNext()) {
			Integer id = it.next();
			url += id+",";
		}
		// Removes the comma after the last id. With an empty list it removes the one after "in",
		// leaving "?filter=id,in".
		if(url.endsWith(",")){
			url = url.substring(0,url.length()-1);
		}
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		request.setUrl(url);
		request.setHeader("X-API-Key", a_2.a.a);
		
		request.setTimeOut(10000);
		

		final b_2.a_2 callbackData = new b_2.a_2();
		callbackData.a = false;
		callbackData.b = "error";

        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
               
                String responseString = httpResponse.getResultAsString();
                
                int statusCode = httpResponse.getStatus().getStatusCode();
                
                if(statusCode >= 200 && statusCode < 300){
                	//请求成功
                	try {
                		com.google.gson.i_2 gsonBuilder = new com.google.gson.i_2();
                		gsonBuilder.g = "yyyy-MM-dd HH:mm:ss";
                		h_2 gson = gsonBuilder.a();
		    			// Parsed into the wrapper, whose getRecords() holds the matching users.
		    			GetSocializeUserResp resp = (GetSocializeUserResp) gson.b(GetSocializeUserResp.class, responseString);
		    			
		    			i_2.d("findUsersByIds() - resp="+resp);
		    			
		    			//判断有没有查询到值
		    			if(resp != null){
		    				callbackData.a = true;
		    				callbackData.b = "success";
		    				// c gets the records list itself, which may be null or empty even
		    				// though a is now true.
		    				callbackData.c = resp.getRecords();
		    			}
		    			
                		if(callback != null){
                			callback.callback(callbackData);
                		}

                	} catch (Exception e) {
                		i_2.c("findUsersByIds() - error, e="+e.getMessage(), e);
                		
                		callbackData.b = "failed,msg="+e.getMessage();
                		if(callback != null){
                			callback.callback(callbackData);
                		}
					}
                }else{
                	//请求失败
                	i_2.b("findUsersByIds() - statusCode="+statusCode);
                	
            		// As in getUser, a failed status leaves a false and c unset.
            		callbackData.b = "failed,statusCode="+statusCode;
            		if(callback != null){
            			callback.callback(callbackData);
            		}
                }
            }

            @Override
            public void failed(Throwable t) {
            	i_2.c("findUsersByIds.failed() - t="+t.getMessage(), t);
            	
        		callbackData.b = "failed,msg="+t.getMessage();
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }

            @Override
            public void cancelled() {
            	i_2.b("findUsersByIds.cancelled()");

        		callbackData.b = "cancelled";
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }
        });
	}
	
	/**
	 * 查找玩家：渠道_用户ID
	 * @param channalUserId
	 * @param callback
	 */
	public void findUserByChannalUserId(String channalUserId, final b_2 callback) {
		
		// Delegates to findUser with the field "channalUserId", so the callback gets the first
		// matching record or a null c, for example "?filter=channalUserId,eq,abc_1".
		findUser("channalUserId", channalUserId, callback);
	}

	/**
	 * 删除用户
	 * @param id
	 * @param callback
	 */
	public void deleteUser(int id, final b_2 callback) {
		i_2.d("deleteUser() - id="+id);
		// Same per-id URL as getUser; only the HTTP method differs.
		String url = a_2.a.a(URL_KEY)+"/"+id;
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.DELETE);
		request.setUrl(url);
		request.setHeader("X-API-Key", a_2.a.a);
		
		request.setTimeOut(10000);
		

		final b_2.a_2 callbackData = new b_2.a_2();
		callbackData.a = false;
		callbackData.b = "error";

        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                
                // The body is never read here; success is decided by the status alone.
                int statusCode = httpResponse.getStatus().getStatusCode();
                
                if(statusCode >= 200 && statusCode < 300){
                	//请求成功
                	callbackData.a = true;
    				// On success c stays unset, so callers get only the flag and the message.
    				callbackData.b = "success";
    				
            		if(callback != null){
            			callback.callback(callbackData);
            		}
                }else{
                	//请求失败
                	i_2.b("deleteUser() - statusCode="+statusCode);
                	
            		// The failure paths match the other methods: b carries the reason and a stays
            		// false.
            		callbackData.b = "failed,statusCode="+statusCode;
            		if(callback != null){
            			callback.callback(callbackData);
            		}
                }
            }

            @Override
            public void failed(Throwable t) {
            	i_2.c("deleteUser.failed() - t="+t.getMessage(), t);
            	
        		callbackData.b = "failed,msg="+t.getMessage();
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }

            @Override
            public void cancelled() {
            	i_2.b("deleteUser.cancelled()");

        		callbackData.b = "cancelled";
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }
        });
	}

	/**
     * 更新用户信息
     * @param user
     */
	public void updateUser(final SocializeUser user, final b_2 callback) {
		i_2.d("updateUser() - user="+user);
		
		final Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        // user must be non-null; a null user throws at getId(), and a null id makes the URL end in
        // "/null".
        httpRequest.setUrl(a_2.a.a(URL_KEY)+"/"+user.getId());
        httpRequest.setHeader("X-API-Key", a_2.a.a);
        // Declares the body as JSON, as saveUser and setCrack also do.
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        
        // Only non-null fields go into the body, so a field left null in user is not sent, while
        // each set field is sent with its value. id, createdAt and crack are never sent from here.
        Map<String, Object> map = new HashMap<String, Object>();
        if(user.getScore() != null){
        	map.put("score", user.getScore());
        }
        if(user.getPassLevel() != null){
        	map.put("passLevel", user.getPassLevel());
        }
        if(user.getChallengeLevel() != null){
        	map.put("challengeLevel", user.getChallengeLevel());
        }
        if(user.getCoin() != null){
        	map.put("coin", user.getCoin());
        }
		if(user.getSavingCoin() != null){
        	map.put("savingCoin", user.getSavingCoin());
        }
        if(user.getStar() != null){
        	map.put("star", user.getStar());
        }
        if(user.getBoosterInfo() != null){
        	map.put("boosterInfo", user.getBoosterInfo());
        }
        if(user.getChannalCode() != null){
        	map.put("channalCode", user.getChannalCode());
        }
        if(user.getGender() != null){
        	map.put("gender", user.getGender());
        }
        if(user.getHeadPicFileName() != null){
        	map.put("headPicFileName", user.getHeadPicFileName());
        }
        if(user.getUsername() != null){
        	map.put("username", user.getUsername());
        }
		if(user.getDisplayName() != null){
        	map.put("displayName", user.getDisplayName());
        }
        if(user.getRemoveAd() != null){
        	map.put("removeAd", user.getRemoveAd());
        }
		if(user.getBeginnerPack() != null){
        	map.put("beginnerPack", user.getBeginnerPack());
        }
		if(user.getOnlineTime() != null){
        	map.put("onlineTime", user.getOnlineTime());
        }
        if(user.getSuccTimes() != null){
        	map.put("succTimes", user.getSuccTimes());
        }
		if(user.getFailTimes() != null){
        	map.put("failTimes", user.getFailTimes());
        }
        if(user.getTotalTimes () != null){
        	map.put("totalTimes", user.getTotalTimes());
        }
		// updatedAt is added whatever else is null, so a user with no fields set still produces a
		// body holding this one key.
		map.put("updatedAt", d_2.a());

        // The map is serialized with a default h_2 instance, not the builder given the date
        // pattern elsewhere in this class.
        String content = new h_2().f(map);
        httpRequest.setContent(content);

        final b_2.a_2 callbackData = new b_2.a_2();
		callbackData.a = false;
		callbackData.b = "error";

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
               
                int statusCode = httpResponse.getStatus().getStatusCode();
                
                if(statusCode >= 200 && statusCode < 300){
                	//请求成功
                	callbackData.a = true;
    				// As with deleteUser, the response body is ignored and c stays unset.
    				callbackData.b = "success";
    				
            		if(callback != null){
            			callback.callback(callbackData);
            		}
                }else{
                	//请求失败
                	i_2.b("updateUser() - statusCode="+statusCode);
                	
            		callbackData.b = "failed,statusCode="+statusCode;
            		if(callback != null){
            			callback.callback(callbackData);
            		}
                }
            }

            @Override
            public void failed(Throwable t) {
            	i_2.c("updateUser.failed() - t="+t.getMessage(), t);
            	
        		callbackData.b = "failed,msg="+t.getMessage();
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }

            @Override
            public void cancelled() {
            	i_2.b("updateUser.cancelled()");


        		callbackData.b = "cancelled";
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }
        });
		
	}

	/**
     * 保存用户
     * @param user
     */
	public void saveUser(final SocializeUser user, final b_2 callback) {
		i_2.d("saveUser() - user="+user);
		
		// Changes the caller's object: id is cleared and both timestamps are set to now before
		// serializing, so the passed user keeps these values after the call.
		user.setId(null);
		user.setCreatedAt(new Date());
		user.setUpdatedAt(new Date());
		
		final Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        // The POST goes to the bare prefix with no id segment, unlike the per-id PUT and DELETE
        // calls.
        httpRequest.setUrl(a_2.a.a(URL_KEY));
        httpRequest.setHeader("X-API-Key", a_2.a.a);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);

        // Uses the same pattern string as the readers in this class, so the timestamps set above
        // are written in the shape that getUser and findUser parse.
        com.google.gson.i_2 gsonBuilder = new com.google.gson.i_2();
        gsonBuilder.g = "yyyy-MM-dd HH:mm:ss";
        h_2 gson = gsonBuilder.a();
		// The whole user is serialized, unlike updateUser, which sends only selected non-null
		// fields.
		String content = gson.f(user);
        httpRequest.setContent(content);

        final b_2.a_2 callbackData = new b_2.a_2();
		callbackData.a = false;
		callbackData.b = "error";

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
               
            	String responseString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                
                if(statusCode >= 200 && statusCode < 300){
                	//请求成功
                	try {
                		// The body is passed to u_2.b and its result becomes c. If that call
                		// throws, the flag is never set and the catch reports the message.
                		Object jsonObject = u_2.b(responseString);
    					
                        callbackData.a = true;
        				callbackData.b = "success";
        				callbackData.c = jsonObject;
        				
                		if(callback != null){
                			callback.callback(callbackData);
                		}

                	} catch (Exception e) {
                		// Unlike the other handlers, this catch logs nothing before calling back.
                		callbackData.b = "failed,msg="+e.getMessage();
                		if(callback != null){
                			callback.callback(callbackData);
                		}
					}
                }else{
                	//请求失败
                	i_2.b("saveUser() - statusCode="+statusCode);
                	
            		callbackData.b = "failed,statusCode="+statusCode;
            		if(callback != null){
            			callback.callback(callbackData);
            		}
                }
            }

            @Override
            public void failed(Throwable t) {
            	i_2.c("saveUser.failed() - t="+t.getMessage(), t);
            	
        		callbackData.b = "failed,msg="+t.getMessage();
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }

            @Override
            public void cancelled() {
            	i_2.b("saveUser.cancelled()");


        		callbackData.b = "cancelled";
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }
        });
		
	}

	/**
	 * 分数排行
	 * @param pageNum
	 * 	页码
	 * @param pageSize
	 * 	每页条数
	 * @param crack
	 *  作弊用户
	 * @param callback
	 */
	public void getUserTopRank(int pageNum, int pageSize, boolean crack, final b_2 callback){
		// For example, page 2, size 20 and crack false give
		// "?filter=crack,neq,1&order=passLevel,desc&order=challengeLevel,desc&order=score,desc&page=2,20";
		// with crack true the filter part and its "&" are left out.
		String url = a_2.a.a(URL_KEY)+"?";
		if(!crack){
			//过滤掉作弊用户
			url += "filter=crack,neq,1&";
		}
		// The sort keys apply in order: passLevel first, then challengeLevel, then score to break
		// ties, each descending.
		url += "order=passLevel,desc&order=challengeLevel,desc&order=score,desc&page="+pageNum+","+pageSize;
		i_2.d("getUserTopRank() - pageNum"+pageNum+",pageSize="+pageSize+",crack="+crack+", url="+url);
	
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
    	// Only an alias of request; both names refer to the same object.
    	final Net.HttpRequest httpRequest = request;
    	httpRequest.setHeader("X-API-Key", a_2.a.a);
    	httpRequest.setTimeOut(10000);
    	httpRequest.setUrl(url);
    	
    	final b_2.a_2 callbackData = new b_2.a_2();
		callbackData.a = false;
		callbackData.b = "error";
    	
    	Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
               
                String responseString = httpResponse.getResultAsString();
                
                int statusCode = httpResponse.getStatus().getStatusCode();
                
                if(statusCode >= 200 && statusCode < 300){
                	//请求成功
            		try {
                		com.google.gson.i_2 gsonBuilder = new com.google.gson.i_2();
                		gsonBuilder.g = "yyyy-MM-dd HH:mm:ss";
                		h_2 gson = gsonBuilder.a();
		    			GetSocializeUserResp resp = (GetSocializeUserResp) gson.b(GetSocializeUserResp.class, responseString);
		    			
		    			i_2.d("getUserTopRank() - resp="+resp);

        				// Success is set whenever parsing returns without throwing, so a page past
        				// the end gives a true with c as an empty list or null.
        				callbackData.a = true;
	    				callbackData.b = "success";
	    				if(resp != null && resp.getRecords() != null){
	    					callbackData.c = resp.getRecords();
	    				}else{
	    					callbackData.c = null;
	    				}
	    				
                		if(callback != null){
                			callback.callback(callbackData);
                		}
                	} catch (Exception e) {
                		i_2.c("getUserTopRank() - error, e="+e.getMessage(), e);

                		callbackData.b = "failed,msg="+e.getMessage();
                		if(callback != null){
                			callback.callback(callbackData);
                		}
					}
                }else{
                	//请求失败
                	i_2.b("getUserTopRank() - statusCode="+statusCode+",responseString="+responseString);

                	// The log above also includes the response body, where most other methods log
                	// only the code.
                	callbackData.b = "failed,statusCode="+statusCode;
            		if(callback != null){
            			callback.callback(callbackData);
            		}
                }
            }

            @Override
            public void failed(Throwable t) {
            	i_2.c("getUserTopRank.failed() - t="+t.getMessage(), t);

            	callbackData.b = "failed,msg="+t.getMessage();
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }

            @Override
            public void cancelled() {
            	i_2.b("getUserTopRank.cancelled()");

            	callbackData.b = "cancelled";
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }
        });
    }

	/**
	 *  查询用户
	 * @param valueField
	 * @param value
	 * @param callback
	 */
	public void findUser(String valueField, String value, final b_2 callback) {
		i_2.d("findUser() - filed="+valueField+",value="+value);
		// The filter is field, "eq", value; findUser("username", "bob") appends
		// "?filter=username,eq,bob". Both parts are joined into the URL unchanged.
		String url = a_2.a.a(URL_KEY) +"?filter="+valueField+",eq,"+value;
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		request.setUrl(url);
		request.setHeader("X-API-Key", a_2.a.a);
		
		request.setTimeOut(10000);
		

		final b_2.a_2 callbackData = new b_2.a_2();
		callbackData.a = false;
		callbackData.b = "error";

        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
               
                String responseString = httpResponse.getResultAsString();
                
                int statusCode = httpResponse.getStatus().getStatusCode();
                
                if(statusCode >= 200 && statusCode < 300){
                	//请求成功
                	try {
                		com.google.gson.i_2 gsonBuilder = new com.google.gson.i_2();
                		gsonBuilder.g = "yyyy-MM-dd HH:mm:ss";
                		h_2 gson = gsonBuilder.a();
		    			// Parsed into the same records wrapper as the list queries, even though
		    			// only one record is passed on below.
		    			GetSocializeUserResp resp = (GetSocializeUserResp) gson.b(GetSocializeUserResp.class, responseString);
		    			
		    			i_2.d("findUser() - resp="+resp);
		    			
		    			//判断有没有查询到值
		    			callbackData.a = true;
	    				callbackData.b = "success";
	    				// Only the first record is returned, so further matches are dropped. With
	    				// no match c is null while a is true, so callers tell "not found" from a
	    				// failure by checking both.
	    				if(resp != null && resp.getRecords() != null && resp.getRecords().size() > 0){
	    					callbackData.c = resp.getRecords().get(0);
	    				}else{
	    					callbackData.c = null;
	    				}
	    				
                		if(callback != null){
                			callback.callback(callbackData);
                		}

                	} catch (Exception e) {
                		i_2.c("findUser() - error, e="+e.getMessage(), e);
                		
                		callbackData.b = "failed,msg="+e.getMessage();
                		if(callback != null){
                			callback.callback(callbackData);
                		}
					}
                }else{
                	//请求失败
                	i_2.b("findUser() - statusCode="+statusCode);
                	
            		callbackData.b = "failed,statusCode="+statusCode;
            		if(callback != null){
            			callback.callback(callbackData);
            		}
                }
            }

            @Override
            public void failed(Throwable t) {
            	i_2.c("findUser.failed() - t="+t.getMessage(), t);
            	
        		callbackData.b = "failed,msg="+t.getMessage();
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }

            @Override
            public void cancelled() {
            	i_2.b("findUser.cancelled()");

        		callbackData.b = "cancelled";
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }
        });
	}

	/**
	 * 查询用户关卡排名
	 * @param id
	 * @param crack
	 * @param callback
	 */
	public void getUserRankPosition(int id, boolean crack, final b_2 callback) {
		i_2.d("getUserRankPosition() - id="+id+",crack="+crack);
	
		// The path holds the URL-encoded order "passLevel DESC, challengeLevel DESC, score DESC",
		// then the id. This is the same ordering that getUserTopRank sorts by.
		String url = a_2.a.a(URL_RANK)+"/passLevel%20DESC,%20challengeLevel%20DESC,%20score%20DESC/"+id;
		
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		final Net.HttpRequest httpRequest = request;
		httpRequest.setHeader("X-API-Key", a_2.a.a);
		
		httpRequest.setTimeOut(10000);
		httpRequest.setUrl(url);
		

		final b_2.a_2 callbackData = new b_2.a_2();
		callbackData.a = false;
		callbackData.b = "error";

		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
               
                String responseString = httpResponse.getResultAsString();
                
                int statusCode = httpResponse.getStatus().getStatusCode();
                
                if(statusCode >= 200 && statusCode < 300){
                	//请求成功
                	try {
                		
            			callbackData.a = true;
        				callbackData.b = "success";
        				// Expects a bare integer body, so "5" gives 5. Any other text throws
        				// NumberFormatException, which the catch below turns into a "failed,msg="
        				// message.
        				callbackData.c = Integer.parseInt(responseString);
        				
                		if(callback != null){
                			callback.callback(callbackData);
                		}

                	} catch (Exception e) {
                		callbackData.b = "failed,msg="+e.getMessage();
                		if(callback != null){
                			callback.callback(callbackData);
                		}
					}
                }else{
                	//请求失败
                	i_2.b("getUserRankPosition() - statusCode="+statusCode);
                	
            		callbackData.b = "failed,statusCode="+statusCode;
            		if(callback != null){
            			callback.callback(callbackData);
            		}
                }
            }

            @Override
            public void failed(Throwable t) {
            	i_2.c("getUserRankPosition.failed() - t="+t.getMessage(), t);
            	
        		callbackData.b = "failed,msg="+t.getMessage();
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }

            @Override
            public void cancelled() {
            	i_2.b("getUserRankPosition.cancelled()");

        		callbackData.b = "cancelled";
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }
        });
	}

	/**
	 * 设置用户为作弊用户
	 * @param id
	 * @param crack
	 * @param callback
	 */
	public void setCrack(int id, boolean crack, final b_2 callback) {
		i_2.d("setCrack() - id="+id+",crack="+crack);
		
		final Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        httpRequest.setUrl(a_2.a.a(URL_KEY)+"/"+id);
        httpRequest.setHeader("X-API-Key", a_2.a.a);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        
        Map<String, Object> map = new HashMap<String, Object>();
        // The boolean is sent as 1 or 0, the same value that getUserTopRank excludes with
        // crack,neq,1 when crack is false.
        map.put("crack", (crack?1:0));
		// updatedAt goes along with this one-field update, as it does in updateUser and setVip.
		map.put("updatedAt", d_2.a());

        String content = new h_2().f(map);
        httpRequest.setContent(content);

        final b_2.a_2 callbackData = new b_2.a_2();
		callbackData.a = false;
		callbackData.b = "error";

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                
                int statusCode = httpResponse.getStatus().getStatusCode();
                
                if(statusCode >= 200 && statusCode < 300){
                	//请求成功
                	callbackData.a = true;
    				callbackData.b = "success";
    				
            		if(callback != null){
            			callback.callback(callbackData);
            		}
                }else{
                	//请求失败
                	i_2.b("setCrack() - statusCode="+statusCode);
                	
            		callbackData.b = "failed,statusCode="+statusCode;
            		if(callback != null){
            			callback.callback(callbackData);
            		}
                }
            }

            @Override
            public void failed(Throwable t) {
            	i_2.c("setCrack.failed() - t="+t.getMessage(), t);
            	
        		callbackData.b = "failed,msg="+t.getMessage();
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }

            @Override
            public void cancelled() {
            	i_2.b("setCrack.cancelled()");


        		callbackData.b = "cancelled";
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }
        });
	}

	/**
	 * 设置VIP等级
	 * @param id
	 * @param vip
	 * @param callback
	 */
	public void setVip(int id, int vip, final b_2 callback) {
		i_2.d("setVip() - id="+id+",vip="+vip);
		
		final Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        // Same per-id PUT target as updateUser and setCrack.
        httpRequest.setUrl(a_2.a.a(URL_KEY)+"/"+id);
        httpRequest.setHeader("X-API-Key", a_2.a.a);
        httpRequest.setTimeOut(10000);
        
        Map<String, Object> map = new HashMap<String, Object>();
        // vip is put into the body as given, with no range check, next to updatedAt as the only
        // other key.
        map.put("vip", vip);
		map.put("updatedAt", d_2.a());

        String content = new h_2().f(map);
        httpRequest.setContent(content);

        final b_2.a_2 callbackData = new b_2.a_2();
		callbackData.a = false;
		callbackData.b = "error";

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                
                int statusCode = httpResponse.getStatus().getStatusCode();
                
                if(statusCode >= 200 && statusCode < 300){
                	//请求成功
                	callbackData.a = true;
    				callbackData.b = "success";
    				
            		if(callback != null){
            			callback.callback(callbackData);
            		}
                }else{
                	//请求失败
                	i_2.b("setVip() - statusCode="+statusCode);
                	
            		callbackData.b = "failed,statusCode="+statusCode;
            		if(callback != null){
            			callback.callback(callbackData);
            		}
                }
            }

            @Override
            public void failed(Throwable t) {
            	i_2.c("setVip.failed() - t="+t.getMessage(), t);
            	
        		callbackData.b = "failed,msg="+t.getMessage();
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }

            @Override
            public void cancelled() {
            	i_2.b("setVip.cancelled()");


        		callbackData.b = "cancelled";
        		if(callback != null){
        			callback.callback(callbackData);
        		}
            }
        });
	}
}
