/*
 * Second step of a two-request chain that takes a list of PetSystem rooms, looks up the users who
 * own them, and delivers room and user pairs through the caller's ApiResult. The rooms' user ids
 * are joined into one GET query against the URL_USER endpoint. The reply passes through
 * FindUsersByIdsListener to an inner callback. That callback matches each room to its user, drops
 * users marked hidden unless includeHidden is set, stores PetSystemUser pairs in result.data, and
 * then calls the outer callback.
 */
package app.pet.network;

import app.http.FindUsersByIdsListener;
import app.log.Logger2;
import app.model2.SocializeUser;
import app.api.ResultCallback;
import server.ServerConfig;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import model.PetSystem;
import model.PetSystemUser;

import java.util.ArrayList;
import java.util.List;

public final class FindUsersCallback implements ResultCallback {

    public final PetSystemRequests service;

    public final ResultCallback.ApiResult result;

    public final boolean includeHidden;

    public final ResultCallback callback;

    public FindUsersCallback (PetSystemRequests service, ResultCallback.ApiResult result, boolean includeHidden, ResultCallback callback) {
        this.service = service;
        this.result = result;
        this.includeHidden = includeHidden;
        this.callback = callback;
    }

    @Override
    public final void callback (ResultCallback.ApiResult apiResult) {
        // On upstream failure the caller's own result, not apiResult, is forwarded, so its success
        // and message are whatever the caller set.
        if (!apiResult.success) {
            if (callback != null) callback.callback(result);
            return;
        }
        final List<PetSystem> rooms = apiResult.data != null ? (List<PetSystem>) apiResult.data : null;
        // collect the user ids of all rooms that have one
        List<Integer> userIds = new ArrayList<Integer>();
        if (rooms != null && rooms.size() > 0) {
            for (PetSystem room : rooms) {
                if (room.userId != null) userIds.add(room.userId);
            }
        }
        ResultCallback callback2 = new ResultCallback() {
            @Override
            public final void callback (ResultCallback.ApiResult apiResult) {
                if (apiResult.success) {
                    result.success = true;
                    List<SocializeUser> users = (List<SocializeUser>) apiResult.data;
                    if (users != null && users.size() > 0) {
                        ArrayList<PetSystemUser> rus = new ArrayList<PetSystemUser>();
                        for (final PetSystem room : rooms) {
                            if (room.userId == null) continue;
                            final int userId = room.userId;
                            SocializeUser user = null;
                            for (SocializeUser u : users) {
                                if (u.id == userId) {
                                    SocializeUser u2 = u;
                                    // A user whose crack is 1 is skipped unless includeHidden is
                                    // true. This continue skips only this entry, so the scan keeps
                                    // looking for another user with the same id. A room left with
                                    // no user is dropped from the output.
                                    if (!includeHidden && u2.crack != null && u2.crack == 1) continue;
                                    user = u;
                                    break;
                                }
                            }
                            if (user != null) {
                                PetSystemUser ru = new PetSystemUser();
                                ru.petSystem = room;
                                ru.user = user;
                                rus.add(ru);
                            }
                        }
                        // If the lookup returns no users, data keeps the caller's value even
                        // though success is now true.
                        result.data = rus;
                    }
                }
                if (callback != null) callback.callback(result);
            }
        };
        Logger2.debug("findUsersByIds() - ids=" + userIds);
        String url = ServerConfig.instance.get("URL_USER");
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        // For ids [5, 9] the builder yields url?filter=id,in,5,9, and the trailing comma is cut
        // below. With no ids the query ends in id,in.
        sb.append("?filter=id,in,");
        for (final int userId : userIds) {
            sb.append(userId);
            sb.append(",");
        }
        String url2 = sb.toString();
        if (url2.endsWith(",")) url2 = url2.substring(0, url2.length() - 1);
        Net.HttpRequest httpRequest = new Net.HttpRequest("GET");
        httpRequest.setUrl(url2);
        httpRequest.setHeader("X-API-Key", ServerConfig.instance.apiKey);
        // Timeout is in milliseconds, so ten seconds.
        httpRequest.setTimeOut(10000);
        // Starts as failure so that listener paths which only write a message still report success
        // false.
        ResultCallback.ApiResult result2 = new ResultCallback.ApiResult();
        result2.success = false;
        result2.message = "error";
        Gdx.net.sendHttpRequest(httpRequest, new FindUsersByIdsListener(result2, callback2));
    }
}
