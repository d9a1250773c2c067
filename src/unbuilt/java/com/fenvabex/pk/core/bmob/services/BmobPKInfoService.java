/*
 * Reads and writes PK records over HTTP with libGDX Net, sending every request to the endpoint
 * stored under URL_KEY with the application id and REST key headers and a 10-second timeout. Each
 * of the five request methods fills one b_2.a_2 result: flag a, message b and payload c. The
 * result starts as false and "error", and the caller's callback gets it once per outcome: success,
 * body-conversion exception, non-2xx status, failure or cancel. getRandomPKInfoUser and getTopRank
 * chain two lookups, either users then their records or ranked records then their users, and merge
 * the two lists into PKInfoUser objects. libGDX calls Net listeners on a separate thread, so
 * callbacks may not run on the render thread.
 */
package com.fenvabex.pk.core.bmob.services;

import android.support.v4.media.c_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.math.MathUtils;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.bmob.entity.resps.InsertResp;
import com.fenvabex.pk.core.bmob.entities.PKInfo;
import com.fenvabex.pk.core.bmob.entities.PKInfoUser;
import com.fenvabex.pk.core.bmob.resps.GetPKInfoResp;

import d6.j_2;

import e1.d_2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import y1.b_2;

public class BmobPKInfoService {
    /**
     * Key used to look up the base endpoint in the map at y1.a_2.a.g; every request here starts
     * from that value, and updatePKInfo appends /objectId to it.
     */
    public static final String URL_KEY = "URL_PK_INFO";

    /**
     * Queries the records whose userId is in the given list with a single $in where clause. On a
     * 2xx response a is set true even when nothing matches; b becomes "success" and c the list
     * only when at least one row came back, otherwise c is null and b keeps "error".
     */
    private void findPKInfosByUserIds(List<String> userIds, final b_2 callback) {
        Gdx.app.log("bmob-fenvabex",  "findPKInfosByUserIds() - userIds=" + userIds);
        String userIdStr = "";
        // Each id goes to d_2.a with a quote before it and a quote-plus-comma after it. The comma
        // left after the last id is cut below so the array has no trailing separator.
        for (String userId : userIds) {
            userIdStr = d_2.a(userIdStr, "\"", userId, "\",");
        }
        if (userIdStr.endsWith(",")) {
            userIdStr = userIdStr.substring(0, userIdStr.length()-1);
        }
        String whereJson = p.a_2.a("{\"userId\":{\"$in\":[", userIdStr, "]}}");
        Gdx.app.log("bmob-fenvabex",  "findPKInfosByUserIds() - whereJson=" + whereJson);
        // The where text holds quotes, braces and a dollar sign, so it is URL-encoded before it
        // goes into the query string.
        String url = (String) ((Map) y1.a_2.a.g).get(URL_KEY) + "?where=" + URLEncoder.encode(whereJson);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
        request.setUrl(url);
        request.setHeader("X-Bmob-Application-Id", (String) y1.a_2.a.b);
        request.setHeader("X-Bmob-REST-API-Key", (String) y1.a_2.a.c);
        request.setTimeOut(10000);
        // Any path that only sets b reports failure, because a turns true only after a 2xx body
        // has been converted.
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse response) {
                String resultStr = response.getResultAsString();
                int statusCode = response.getStatus().getStatusCode();
                // Only 2xx codes are converted; any other status, 3xx included, is reported as
                // "failed,statusCode=N", for example "failed,statusCode=404".
                if (statusCode>=200 && statusCode<300) {
                    try {
                        GetPKInfoResp resp = new aa.g_2().b(resultStr, GetPKInfoResp.class);
                        Gdx.app.log("bmob-fenvabex",  "findPKInfosByUserIds() - resp=" + resp);
                        callbackData.a = true;
                        if (resp!=null && resp.getResults()!=null && resp.getResults().size()>0) {
                            callbackData.b = "success";
                            callbackData.c = resp.getResults();
                        } else {
                            callbackData.c = null;
                        }
                        if (callback!=null) callback.callback(callbackData);
                    } catch (Exception e) {
                        // A body that aa.g_2().b cannot convert lands here: a stays false and b is
                        // rebuilt from the exception with the "failed,msg=" prefix.
                        com.fenvabex.bmob.service.c_2.a(e, c_2.a("findPKInfosByUserIds() - error, e="), Gdx.app,
                                "bmob-fenvabex", e);
                        callbackData.b = com.fenvabex.bmob.service.a_2.a(e, c_2.a("failed,msg="));
                        if (callback!=null) callback.callback(callbackData);
                    }
                } else {
                    com.badlogic.gdx.pay.android.googlebilling.a_2.a("findPKInfosByUserIds() - statusCode=", statusCode,
                            Gdx.app, "bmob-fenvabex");
                    callbackData.b = "failed,statusCode=" + statusCode;
                    if (callback!=null) callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                // Transport errors arrive here instead of in handleHttpResponse; a stays false and
                // b is built from the throwable.
                com.fenvabex.bmob.service.d_2.a(t, c_2.a("findPKInfosByUserIds.failed() - t="), Gdx.app, "bmob-fenvabex", t);
                callbackData.b = com.fenvabex.bmob.service.b_2.a(t, c_2.a("failed,msg="));
                if (callback!=null) callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                // A cancelled request sets b to "cancelled", so callers can tell it apart from the
                // failed and status-code messages.
                Gdx.app.error("bmob-fenvabex",  "findPKInfosByUserIds.cancelled()");
                callbackData.b = "cancelled";
                if (callback!=null) callback.callback(callbackData);
            }
        });
    }

    /**
     * Collects the userId of each record in list order and skips null ids; a null or empty list
     * gives an empty list, which getTopRank passes on as it is.
     */
    private List<String> getUserObjectIds(List<PKInfo> pkInfos) {
        List<String> userObjectIds = new ArrayList<String>();
        if (pkInfos!=null && pkInfos.size()>0) {
            for (PKInfo pkInfo : pkInfos) {
                String userId = pkInfo.getUserId();
                if (userId!=null) {
                    userObjectIds.add(userId);
                }
            }
        }
        return userObjectIds;
    }

    /**
     * Pulls each user's objectId for the $in query in user-list order and skips users whose
     * objectId is null.
     */
    private List<String> getUserIds(List<SocializeUser> users) {
        List<String> userIds = new ArrayList<String>();
        if (users!=null && users.size()>0) {
            for (SocializeUser user : users) {
                if (user.getObjectId()!=null) {
                    userIds.add(user.getObjectId());
                }
            }
        }
        return userIds;
    }

    /**
     * Linear search that returns the first record whose userId equals userId, or null when the
     * list is null, empty or has no match. If one user has several records, only the first one
     * counts.
     */
    private PKInfo findPKInfo(List<PKInfo> pkInfos, String userId) {
        PKInfo pkInfo = null;
        if (pkInfos!=null && pkInfos.size()>0) {
            for (PKInfo eachPkInfo : pkInfos) {
                if (eachPkInfo.getUserId().equals(userId)) {
                    pkInfo = eachPkInfo;
                    break;
                }
            }
        }
        return pkInfo;
    }

    /**
     * Builds one PKInfoUser per user in the user list's order, so the output size equals
     * users.size(). A user with no record gets a new PKInfo carrying their objectId, playTimes
     * from 1 to 50 and score from 1 to 100, both chosen by MathUtils.random with inclusive bounds.
     */
    private List<PKInfoUser> setPKInfoUsers(List<SocializeUser> users,
                                            List<PKInfo> pkInfos) {
        List<PKInfoUser> pkInfoUsers = new ArrayList<PKInfoUser>();
        PKInfoUser pkInfoUser;
        PKInfo pkInfo;
        PKInfo pkInfoFake;
        for (SocializeUser user : users) {
            pkInfo = findPKInfo(pkInfos, user.getObjectId());
            // A null pkInfos list, which findPKInfosByUserIds passes when no rows match, sends
            // every user down this branch.
            if (pkInfo==null) {
                pkInfoFake = new PKInfo();
                pkInfoFake.setUserId(user.getObjectId());
                pkInfoFake.setPlayTimes(MathUtils.random(1, 50));
                pkInfoFake.setScore(MathUtils.random(1, 100));
                pkInfoUser = new PKInfoUser(pkInfoFake, user);
                // Generated and stored records both carry a score and playTimes, so this flag is
                // the only thing that marks a record as generated.
                pkInfoUser.setPkInfoExists(false);
                pkInfoUsers.add(pkInfoUser);
            } else {
                pkInfoUser = new PKInfoUser(pkInfo, user);
                pkInfoUser.setPkInfoExists(true);
                pkInfoUsers.add(pkInfoUser);
            }
        }
        return pkInfoUsers;
    }

    /**
     * Fetches one page of records sorted by score, highest first, with 1-based page numbers. For
     * example, pageNum 3 with pageSize 20 gives limit=20&skip=40, which is ranks 41 to 60, and
     * pageNum 1 gives skip 0.
     */
    private void getPKInfoTopRank(int pageNum, int pageSize, final b_2 callback) {
        String url = (String) ((Map) y1.a_2.a.g).get(URL_KEY) + "?";
        // The leading minus on the field name asks for descending order.
        url += "order=" + URLEncoder.encode("-score");
        url += "&limit=" + pageSize + "&skip=" + (pageNum-1)*pageSize;
        Gdx.app.log("bmob-fenvabex",  "getPKInfoTopRank() - pageNum" + pageNum + ",pageSize=" + pageSize + ", url=" + url);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
        request.setHeader("X-Bmob-Application-Id", (String) y1.a_2.a.b);
        request.setHeader("X-Bmob-REST-API-Key", (String) y1.a_2.a.c);
        request.setTimeOut(10000);
        request.setUrl(url);
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse response) {
                String resultStr = response.getResultAsString();
                int statusCode = response.getStatus().getStatusCode();
                // Unlike findPKInfosByUserIds, any converted 2xx response reports "success" here,
                // and an empty results list reaches c as an empty list rather than null.
                if (statusCode>=200 && statusCode<300) {
                    try {
                        GetPKInfoResp resp = new aa.g_2().b(resultStr, GetPKInfoResp.class);
                        Gdx.app.log("bmob-fenvabex",  "getPKInfoTopRank() - resp=" + resp);
                        callbackData.a = true;
                        callbackData.b = "success";
                        if (resp!=null && resp.getResults()!=null ) {
                            callbackData.c = resp.getResults();
                        } else {
                            callbackData.c = null;
                        }
                        if (callback!=null) callback.callback(callbackData);
                    } catch (Exception e) {
                        com.fenvabex.bmob.service.c_2.a(e, c_2.a("getPKInfoTopRank() - error, e="), Gdx.app, "bmob-fenvabex",
                                e);
                        callbackData.b = com.fenvabex.bmob.service.a_2.a(e, c_2.a("failed,msg="));
                        if (callback!=null) callback.callback(callbackData);
                    }
                } else {
                    com.badlogic.gdx.pay.android.googlebilling.a_2.a("getPKInfoTopRank() - statusCode=", statusCode,
                            Gdx.app, "bmob-fenvabex");
                    callbackData.b = "failed,statusCode=" + statusCode;
                    if (callback!=null) callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                com.fenvabex.bmob.service.d_2.a(t, c_2.a("getPKInfoTopRank.failed() - t="), Gdx.app, "bmob-fenvabex", t);
                callbackData.b = com.fenvabex.bmob.service.b_2.a(t, c_2.a("failed,msg="));
                if (callback!=null) callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-fenvabex",  "getPKInfoTopRank.cancelled()");
                callbackData.b = "cancelled";
                if (callback!=null) callback.callback(callbackData);
            }
        });
    }

    /**
     * Walks the ranked records rather than the users, so the output keeps the server's score
     * order. Records with a null userId or no matching user are dropped. Example: records [A for
     * u1, B for u2, C with null id] with users [u2 with crack 1, u1] and includeCracked false give
     * [A with u1] only.
     */
    private List<PKInfoUser> sortUsers(List<SocializeUser> users, List<PKInfo> pkInfos, boolean includeCracked) {
        List<PKInfoUser> pkInfoUsers = new ArrayList<PKInfoUser>();
        for (PKInfo pkInfo : pkInfos) {
            if (pkInfo.getUserId()!=null) {
                SocializeUser user = findUser(users, pkInfo.getUserId(), includeCracked);
                if (user!=null) {
                    pkInfoUsers.add(new PKInfoUser(pkInfo, user));
                }
            }
        }
        return pkInfoUsers;
    }

    /**
     * Returns the first user whose objectId equals objectId and that passes the crack filter, with
     * a null crack counting as not cracked. If a cracked and an uncracked entry share one id and
     * includeCracked is false, the loop skips the cracked one and goes on.
     */
    private SocializeUser findUser(List<SocializeUser> users, String objectId, boolean includeCracked) {
        if (users!=null && users.size()>0) {
            for (SocializeUser user : users) {
                // cracked users (crack == 1) only match when includeCracked is set
                if (user.getObjectId().equals(objectId)
                        && (includeCracked || user.getCrack()==null || user.getCrack().intValue()!=1)) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * Looks up the records for one userId with an equality where text built by aa.g_2().f from a
     * one-entry map. A converted 2xx response sets a true, but b becomes "success" and c a list
     * only when at least one row came back.
     */
    public void findPKInfo(String userId, final b_2 callback) {
        j_2.d("findPKInfo() - userId="+userId);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        String whereJson = new aa.g_2().f(map);
        String url = (String) ((Map) y1.a_2.a.g).get(URL_KEY) + "?where=" + URLEncoder.encode(whereJson);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
        request.setUrl(url);
        request.setHeader("X-Bmob-Application-Id", (String) y1.a_2.a.b);
        request.setHeader("X-Bmob-REST-API-Key", (String) y1.a_2.a.c);
        request.setTimeOut(10000);
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse response) {
                String resultStr = response.getResultAsString();
                int statusCode = response.getStatus().getStatusCode();
                if (statusCode>=200 && statusCode<300) {
                    try {
                        GetPKInfoResp resp = new aa.g_2().b(resultStr, GetPKInfoResp.class);
                        j_2.d("findPKInfo() - resp="+resp);
                        callbackData.a = true;
                        if (resp!=null && resp.getResults()!=null && resp.getResults().size()>0) {
                            callbackData.b = "success";
                            callbackData.c = resp.getResults();
                        } else {
                            callbackData.c = null;
                        }
                        if (callback!=null) callback.callback(callbackData);
                    } catch (Exception e) {
                        j_2.c("findPKInfo() - error, e="+e.getMessage(), e);
                        callbackData.b = com.fenvabex.bmob.service.a_2.a(e, c_2.a("failed,msg="));
                        if (callback!=null) callback.callback(callbackData);
                    }
                } else {
                    j_2.b("findPKInfo() - statusCode="+statusCode);
                    callbackData.b = "failed,statusCode="+statusCode;
                    if (callback!=null) callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                j_2.c("findPKInfo.failed() - t="+t.getMessage(), t);
                callbackData.b = com.fenvabex.bmob.service.b_2.a(t, c_2.a("failed,msg="));
                if (callback!=null) callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                j_2.b("findPKInfo.cancelled()");
                callbackData.b = "cancelled";
                if (callback!=null) callback.callback(callbackData);
            }
        });
    }

    /**
     * Creates a record by POSTing the whole object as produced by aa.g_2().f. On a 2xx response c
     * holds the objectId from the parsed InsertResp, the value updatePKInfo puts in its URL path.
     */
    public void savePKInfo(PKInfo room, final b_2 callback) {
        j_2.d("savePKInfo - room="+room);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
        request.setUrl((String) ((Map) y1.a_2.a.g).get(URL_KEY));
        request.setHeader("X-Bmob-Application-Id", (String) y1.a_2.a.b);
        request.setHeader("X-Bmob-REST-API-Key", (String) y1.a_2.a.c);
        // Content-Type is set here because this call sends a body; the GET queries send none.
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);
        String json = new aa.g_2().f(room);
        request.setContent(json);
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse response) {
                String resultStr = response.getResultAsString();
                int statusCode = response.getStatus().getStatusCode();
                if (statusCode>=200 && statusCode<300) {
                    try {
                        InsertResp resp = new aa.g_2().b(resultStr, InsertResp.class);
                        callbackData.a = true;
                        callbackData.b = "success";
                        callbackData.c = resp.getObjectId();
                        if (callback!=null) callback.callback(callbackData);
                    } catch (Exception e) {
                        j_2.c("savePKInfo - error, e="+e.getMessage(), e);
                        callbackData.b = com.fenvabex.bmob.service.a_2.a(e, c_2.a("failed,msg="));
                        if (callback!=null) callback.callback(callbackData);
                    }
                } else {
                    j_2.b("savePKInfo - statusCode="+statusCode);
                    callbackData.b = "failed,statusCode="+statusCode;
                    if (callback!=null) callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                j_2.c("savePKInfo.failed() - t="+t.getMessage(), t);
                callbackData.b = com.fenvabex.bmob.service.b_2.a(t, c_2.a("failed,msg="));
                if (callback!=null) callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                j_2.b("savePetSystem.cancelled()");
                callbackData.b = "cancelled";
                if (callback!=null) callback.callback(callbackData);
            }
        });
    }

    /**
     * Sends a PUT to the endpoint plus /objectId, so pkInfo must already carry the objectId of a
     * stored record. The body holds only the non-null fields among userId, score, boosterInfo and
     * playTimes, so null fields are left out.
     */
    public void updatePKInfo(PKInfo pkInfo, final b_2 callback) {
        j_2.d("updatePKInfo() - info="+ pkInfo);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.PUT);
        request.setUrl((String) ((Map) y1.a_2.a.g).get(URL_KEY)+"/"+ pkInfo.getObjectId());
        request.setHeader("X-Bmob-Application-Id", (String) y1.a_2.a.b);
        request.setHeader("X-Bmob-REST-API-Key", (String) y1.a_2.a.c);
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (pkInfo.getUserId()!=null) {
            map.put("userId", pkInfo.getUserId());
        }
        if (pkInfo.getScore()!=null) {
            map.put("score", pkInfo.getScore());
        }
        if (pkInfo.getBoosterInfo()!=null) {
            map.put("boosterInfo", pkInfo.getBoosterInfo());
        }
        if (pkInfo.getPlayTimes()!=null) {
            map.put("playTimes", pkInfo.getPlayTimes());
        }
        String json = new aa.g_2().f(map);
        request.setContent(json);
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse response) {
                // The response body is never read: any 2xx status alone counts as success, and c
                // is not set.
                int statusCode = response.getStatus().getStatusCode();
                if (statusCode>=200 && statusCode<300) {
                    callbackData.a = true;
                    callbackData.b = "success";
                    if (callback!=null) callback.callback(callbackData);
                } else {
                    j_2.b("updatePKInfo() - statusCode="+statusCode);
                    callbackData.b = "failed,statusCode="+statusCode;
                    if (callback!=null) callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                j_2.c("updatePKInfo.failed() - t="+t.getMessage(), t);
                callbackData.b = com.fenvabex.bmob.service.b_2.a(t, c_2.a("failed,msg="));
                if (callback!=null) callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                j_2.b("updatePKInfo.cancelled()");
                callbackData.b = "cancelled";
                if (callback!=null) callback.callback(callbackData);
            }
        });
    }

    /**
     * Chains two lookups. It calls findFriends on y1.a_2.b with skip, limit and createdAtColumn,
     * then calls findPKInfosByUserIds for the returned users and reports the PKInfoUser list built
     * by setPKInfoUsers in c. finalCallbackData.b is not set anywhere here, so callers only get a
     * and c.
     */
    public void getRandomPKInfoUser(int skip, int limit, int createdAtColumn, final b_2 finalCallback) {
        j_2.d("getRandomPKInfoUser() - start="+skip+",end="+limit);
        final b_2.a_2 finalCallbackData = new b_2.a_2();
        finalCallbackData.a = false;
        final b_2 friendsCallback = new b_2() {
            @Override
            public void callback(b_2.a_2 callbackData) {
                // If the user lookup fails, the untouched result with a false goes straight to
                // finalCallback.
                if (callbackData.a) {
                    final List<SocializeUser> users = (List<SocializeUser>) callbackData.c;
                    if (users!=null && users.size()>0) {
                        List<String> userIds = getUserIds(users);
                        b_2 pkInfosCallback = new b_2() {
                            @Override
                            public void callback(b_2.a_2 callbackData3) {
                                // A failed record lookup leaves a false and c unset, and
                                // finalCallback is still called once. A successful lookup with no
                                // matching rows passes null pkInfos, so every user gets generated
                                // values.
                                if (callbackData3.a) {
                                    // success
                                    finalCallbackData.a = true;
                                    List<PKInfo> pkInfos = (List<PKInfo>) callbackData3.c;
                                    List<PKInfoUser> users1 = setPKInfoUsers(users, pkInfos);
                                    finalCallbackData.c = users1;
                                }
                                // callback
                                if (finalCallback!=null) finalCallback.callback(finalCallbackData);
                            }
                        };
                        findPKInfosByUserIds(userIds, pkInfosCallback);
                    } else {
                        // A null or empty user list counts as success with no payload: a is true
                        // and c is not set.
                        if (finalCallback!=null) {
                            finalCallbackData.a = true;
                            finalCallback.callback(finalCallbackData);
                        }
                    }
                } else {
                    if (finalCallback!=null) finalCallback.callback(finalCallbackData);
                }
            }
        };
        y1.a_2.b.findFriends(skip, limit, createdAtColumn, friendsCallback);
    }

    /**
     * Loads one ranked page of records and fetches the users behind their userIds with
     * findUsersByObjectIds on y1.a_2.b. It then pairs records and users in rank order through
     * sortUsers, passing crack as includeCracked. finalCallback gets a false when either lookup
     * fails, and a true with c unset when no users come back.
     */
    public void getTopRank(int pageNum, int pageSize, final boolean crack, final b_2 finalCallback) {
        final b_2.a_2 finalCallbackData = new b_2.a_2();
        finalCallbackData.a = false;
        b_2 topRankCallback = new b_2() {
            @Override
            public void callback(b_2.a_2 callbackData) {
                if (callbackData.a) {
                    // success
                    final List<PKInfo> pkInfos = (List<PKInfo>) callbackData.c;
                    List<String> userObjectIds = getUserObjectIds(pkInfos);
                    b_2 usersCallback = new b_2() {
                        @Override
                        public void callback(b_2.a_2 callbackData1) {
                            if (callbackData1.a) {
                                finalCallbackData.a = true;
                                List<SocializeUser> users = (List<SocializeUser>) callbackData1.c;
                                if (users!=null && users.size()>0) {
                                    List<PKInfoUser> pkInfoUsers = sortUsers(users, pkInfos, crack);
                                    finalCallbackData.c = pkInfoUsers;
                                }
                            }
                            if (finalCallback!=null) {
                                finalCallback.callback(finalCallbackData);
                            }
                        }
                    };
                    // The ids are in rank order, but sortUsers does not depend on the order of the
                    // returned users, because it searches them by objectId for each record.
                    y1.a_2.b.findUsersByObjectIds(userObjectIds, usersCallback);
                } else {
                    // callback
                    if (finalCallback!=null) finalCallback.callback(finalCallbackData);
                }
            }
        };
        getPKInfoTopRank(pageNum, pageSize, topRankCallback);
    }
}
