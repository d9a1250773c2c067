/*
 * Saves, queries and updates BuildRoom records through a Bmob REST backend, using libGDX's
 * asynchronous Gdx.net client. Each public method builds an HttpRequest with the application id
 * and REST key headers from BmobConfig.INSTANCE and a 10-second timeout, then sends it. The
 * response listener fills a Result that starts out as a failure ("error") and passes it to the
 * OperationCallback, if one was given. Each method returns before the request finishes, so results
 * reach the caller only through that callback. Endpoint URLs are looked up in
 * BmobConfig.INSTANCE.urls under URL_KEY, or under "URL_BATCH" for batch saves.
 */
package com.fenvabex.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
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

/**
 * Holds no mutable fields; each call creates its own request, listener and Result, so one instance
 * can serve overlapping calls.
 */
public class BmobBuildRoomService {
    /**
     * 顾名思义，URL的key
     */
    public static final String URL_KEY = "URL_BUILD_ROOM";

    /**
     * Wraps each room in its own POST sub-request in list order. An empty list gives a BatchReq
     * whose request list is empty, and a null list throws at the loop.
     */
    private BatchReq parseToBatchReqObject(List<BuildRoom> buildRooms) {
        BatchReq batchReqObject = new BatchReq();
        List<SingleReq> requests = new ArrayList<SingleReq>();
        for (BuildRoom buildRoom : buildRooms) {
            SingleReq singleReqObject = new SingleReq();
            singleReqObject.setBody(buildRoom);
            singleReqObject.setMethod(Net.HttpMethods.POST);
            // This path is relative and is set inside each sub-request, so it does not depend on
            // the configured URLs; only the batch endpoint itself comes from BmobConfig.
            singleReqObject.setPath("/1/classes/BuildRoom");
            requests.add(singleReqObject);
        }
        batchReqObject.setRequests(requests);

        return batchReqObject;
    }

    /**
     * 批量保存房间
     */
    public void batchSaveBuildRooms(List<BuildRoom> buildRooms, final OperationCallback callback) {
        // The size() call runs before any request is built, so a null list throws
        // NullPointerException here and nothing is sent.
        Gdx.app.log("", "batchSaveBuildRooms() - buildRooms.size=" + buildRooms.size());

        HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.POST);
        // Batch saves post to the separate "URL_BATCH" endpoint rather than to the URL_KEY
        // endpoint; the target class is named by each sub-request's path instead.
        httpRequest.setUrl(BmobConfig.INSTANCE.urls.get("URL_BATCH"));
        httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.INSTANCE.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.INSTANCE.restApiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        // The timeout is in milliseconds, so 10000 means 10 seconds.
        httpRequest.setTimeOut(10000);
        BatchReq batchReqObject = parseToBatchReqObject(buildRooms);
        Gdx.app.log("", "batchSaveBuildRooms() - batchReqObject=" + batchReqObject);
        String content = new JsonMapper().toJson(batchReqObject);
        httpRequest.setContent(content);

        // The Result is preset to failure so that every branch which does not set success to true
        // reports a failure. It is final so the anonymous listener can capture it.
        final Result callbackData = new Result();
        callbackData.success = false;
        callbackData.message = "error";


        // This call returns at once; exactly one of the three listener methods later fills
        // callbackData and invokes the callback.
        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
                String response = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Only statuses 200 through 299 are treated as success. For example, a 201 is
                // parsed, while a 400 goes to the else branch.
                if (statusCode >= 200 && statusCode < 300) {
                    try {

                        // The body is parsed as a top-level JSON array with one element per
                        // sub-request.
                        BatchResp[] batchResps = new JsonMapper().fromJson(response,BatchResp[].class);
                        Gdx.app.log("", "batchSaveBuildRooms() - arr=" + batchResps);

                        List<String> objectIdList = new ArrayList<String>();
                        // Any exception thrown while reading an element's object id falls to the
                        // catch below, so the caller gets a failure and no id list at all.
                        for (BatchResp batchResp : batchResps) {
                            objectIdList.add(batchResp.getSuccess().getObjectId());
                        }
                        // success is set only after every id has been collected, so a partial list
                        // is never reported as a success.
                        callbackData.success = true;
                        callbackData.message = "success";
                        // data holds a List<String> of object ids, in the same order as the
                        // elements of the response array.
                        callbackData.data = objectIdList;

                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("", "batchSaveBuildRooms() - error, e=" + e,e);
                        // success is still false from its initial value, so only the message
                        // changes here.
                        callbackData.message = "failed,msg=" + e.getMessage();

                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Gdx.app.error("", "batchSaveBuildRooms() - statusCode=" + statusCode);
                    // A 404, for example, produces the message "failed,statusCode=404".
                    callbackData.message = "failed,statusCode=" + statusCode;

                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("", "batchSaveBuildRooms.failed() - t=" + t,t);
                // If the throwable has no message, the concatenation yields "failed,msg=null".
                callbackData.message = "failed,msg=" + t.getMessage();

                if(callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("", "batchSaveBuildRooms.cancelled()");
                callbackData.message = "cancelled";

                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 查询房间
     * @param userId 用户id
     */
    public void findBuildRooms(String userId,final OperationCallback callback) {
        Gdx.app.log("", "findBuildRooms() - userId=" + userId);

        // The where filter is the JSON object {"userId": userId}, so only rooms whose userId
        // matches exactly are returned.
        Map<String, String> whereMap = new HashMap<String, String>();
        whereMap.put("userId", userId);
        String where = new JsonMapper().toJson(whereMap);
        // The single-argument URLEncoder.encode uses the platform's default charset. For a userId
        // of abc, the query becomes ?where=%7B%22userId%22%3A%22abc%22%7D.
        String url = BmobConfig.INSTANCE.urls.get(URL_KEY) + "?where=" + URLEncoder.encode(where);
        // No Content-Type header is set because a GET request carries no body.
        HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.INSTANCE.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.INSTANCE.restApiKey);
        httpRequest.setTimeOut(10000);

        final Result callbackData = new Result();
        callbackData.success = false;
        callbackData.message = "error";

        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
                String response = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {

                        // The body is parsed as an object whose results list holds the matching
                        // rooms.
                        GetBuildRoomResp getBuildRoomResp = new JsonMapper().fromJson(response,GetBuildRoomResp.class);
                        Gdx.app.log("", "findBuildRooms() - resp=" + getBuildRoomResp);

                        // A successful request counts as success even when no room matches.
                        callbackData.success = true;
                        if(getBuildRoomResp != null
                                && getBuildRoomResp.getResults() != null
                                && getBuildRoomResp.getResults().size() > 0) {
                            callbackData.message = "success";
                            // data receives the parsed results list directly.
                            callbackData.data = getBuildRoomResp.getResults();
                        } else {
                            callbackData.data = null;
                        }

                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("", "findBuildRooms() - error, e=" + e,e);
                        callbackData.message = "failed,msg=" + e.getMessage();

                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Gdx.app.error("", "findBuildRooms() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;

                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("", "findBuildRooms.failed() - t=" + t,t);
                callbackData.message = "failed,msg=" + t.getMessage();

                if(callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("", "findBuildRooms.cancelled()");
                callbackData.message = "cancelled";

                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });

    }

    /**
     * 保存房间
     */
    public void saveBuildRoom(BuildRoom buildRoom,final OperationCallback callback) {
        Gdx.app.log("", "saveBuildRoom() - room=" + buildRoom);

        HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(BmobConfig.INSTANCE.urls.get(URL_KEY));
        httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.INSTANCE.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.INSTANCE.restApiKey);
        httpRequest.setHeader("Content-Type","application/json");
        httpRequest.setTimeOut(10000);
        // The entire room object is serialized, so the server receives every field that JsonMapper
        // writes for BuildRoom.
        String content = new JsonMapper().toJson(buildRoom);
        httpRequest.setContent(content);

        final Result callbackData = new Result();
        callbackData.success = false;
        callbackData.message = "error";


        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
                String response = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {

                        // The response is expected to carry the newly created object's id.
                        InsertResp insertResp = new JsonMapper().fromJson(response,InsertResp.class);

                        callbackData.success = true;
                        callbackData.message = "success";
                        // data holds the new object id as a String. A caller needs this id for
                        // later calls to updateBuildRoom.
                        callbackData.data = insertResp.getObjectId();

                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        // An exception from parsing or from reading the id ends up here, and
                        // success stays false.
                        Gdx.app.error("", "saveBuildRoom() - error, e=" + e,e);
                        callbackData.message = "failed,msg=" + e.getMessage();

                        if(callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Gdx.app.error("", "saveBuildRoom() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;

                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("", "saveBuildRoom.failed() - t=" + t,t);
                callbackData.message = "failed,msg=" + t.getMessage();

                if(callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("", "saveBuildRoom.cancelled()");
                callbackData.message = "cancelled";

                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 更新房间
     */
    public void updateBuildRoom(BuildRoom buildRoom,final OperationCallback callback) {
        Gdx.app.log("", "updateBuildRoom() - room=" + buildRoom);

        HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.PUT);
        // The target record is chosen by its object id. If getObjectId() returns null, the string
        // concatenation produces a URL ending in "/null".
        httpRequest.setUrl(BmobConfig.INSTANCE.urls.get(URL_KEY) + "/" + buildRoom.getObjectId());
        httpRequest.setHeader("X-Bmob-Application-Id", BmobConfig.INSTANCE.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key", BmobConfig.INSTANCE.restApiKey);
        httpRequest.setHeader("Content-Type","application/json");
        httpRequest.setTimeOut(10000);
        // Only non-null fields are put in the body, so a null field is left unchanged on the
        // server. This method therefore cannot clear a stored value to null.
        Map<String, Object> updateMap = new HashMap<String, Object>();
        if(buildRoom.getRoomName() != null) {
            updateMap.put("roomName",buildRoom.getRoomName());
        }
        if(buildRoom.getUserId() != null) {
            updateMap.put("userId",buildRoom.getUserId());
        }
        if(buildRoom.getHistorySteps() != null) {
            updateMap.put("historySteps",buildRoom.getHistorySteps());
        }
        if(buildRoom.getCurrentSteps() != null) {
            updateMap.put("currentSteps",buildRoom.getCurrentSteps());
        }
        // lastModified is sent only if the caller set it; this method does not fill it in.
        if (buildRoom.getLastModified() != null) {
            updateMap.put("lastModified",buildRoom.getLastModified());
        }

        String content = new JsonMapper().toJson(updateMap);
        httpRequest.setContent(content);

        final Result callbackData = new Result();
        callbackData.success = false;
        callbackData.message = "error";


        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
                // The response body is never read. Success depends on the status code alone, so
                // data stays null on every path.
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {

                    callbackData.success = true;
                    callbackData.message = "success";

                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                } else {
                    // Logged under the updateBuildRoom() prefix, which matches the prefix used in
                    // the failed and cancelled handlers below.
                    Gdx.app.error("", "updateBuildRoom() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;

                    if(callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("", "updateBuildRoom.failed() - t=" + t,t);
                // As in the other handlers, a throwable with no message yields "failed,msg=null".
                callbackData.message = "failed,msg=" + t.getMessage();

                if(callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("", "updateBuildRoom.cancelled()");
                // success stays false on cancellation, so callers can treat a cancelled request
                // like any other failure.
                callbackData.message = "cancelled";

                if(callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

}
