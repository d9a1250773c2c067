/*
 * Uploads the locally stored player to the server as a new user. Once the server returns the new
 * user id, it re-uploads the player's stored build rooms, pet system record and per-type pet
 * records under that id. Every request is a JSON POST with the API key header and a ten-second
 * timeout. Each request is sent with a listener that receives an ApiResult preset to failure
 * together with the callback to run. Local ids are cleared before each upload so the server
 * assigns new ones, and the follow-up uploads start only inside the user callback, after the new
 * id has been saved.
 */
package sync;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestHeader;
import com.fenvabex.petsystem.enums.PetType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.analytics.PetManager;
import app.api.ResultCallback;
import server.ServerConfig;
import auth.AuthSession;
import app.core.PlayerStore;
import app.http.BatchSaveBuildRoomsListener;
import app.http.UserSaveCallback;
import app.log.Logger2;
import app.model2.BuildRoom;
import app.model2.SocializeUser;
import app.pet.network.BatchSavePetInfosListener;
import app.pet.network.PetSystemRequests;
import app.prefs.PrefStore;
import app.sorting.EventBus;
import model.PetInfo;
import model.PetSystem;

import java.util.ArrayList;
import java.util.Date;

public final class UserSaver {

    /**
     * The user request is sent immediately; every follow-up upload happens inside resultHandler,
     * and only after that request succeeds.
     */
    public static void syncUser() {
        AuthSession authSession = PlayerStore.getInstance().buildGameState();
        // Captured by the callback, which writes the server id into this same object before saving
        // the session.
        SocializeUser user = authSession.user;
        ResultCallback resultHandler = new ResultCallback() {
            @Override
            public void callback(ApiResult result) {
                // On failure nothing is persisted, and no room, pet system or pet record uploads
                // are sent.
                if (result.success) {
                    // the server assigned an id, store it locally
                    Integer userId = (Integer) result.data;
                    user.id = userId;
                    // The steps below take the user id from new buildGameState sessions rather
                    // than from user.
                    PlayerStore.getInstance().saveGameState(authSession);
                    Logger2.debug("GameDataRepair.doRepair.saveUser() - success, id=" + userId);

                    //save buildRooms
                    EventBus eventBus = EventBus.getInstance();
                    ArrayList<BuildRoom> buildRooms = new ArrayList<BuildRoom>();
                    PrefStore prefStore = eventBus.prefs;
                    // Every preference key is tried; values that parseBuildRoom does not turn into
                    // a room are skipped, and each kept room remembers its key in storageKey.
                    for (String key : prefStore.preferences.get().keySet()) {
                        BuildRoom storedRoom = EventBus.parseBuildRoom(prefStore.getString(key, null));
                        if (storedRoom != null) {
                            storedRoom.storageKey = key;
                            buildRooms.add(storedRoom);
                        }
                    }
                    Logger2.debug("ProcessBuildRoomHandler() - buildRooms=" + buildRooms);
                    if (buildRooms.size() > 0) {
                        AuthSession roomSession = PlayerStore.getInstance().buildGameState();
                        for (BuildRoom buildRoom : buildRooms) {
                            // Clearing roomId lets the server assign new ids, which
                            // BuildRoomBatchCallback later writes back by list position.
                            buildRoom.roomId = null;
                            buildRoom.userId = roomSession.user.id;
                        }
                        BuildRoomBatchCallback roomHandler = new BuildRoomBatchCallback(buildRooms);
                        Logger2.debug("batchSaveBuildRooms() - buildRooms.size=" + buildRooms.size());

                        // Both timestamps are set to the upload time and serialized with the date
                        // pattern set on the builder below.
                        for (BuildRoom buildRoom : buildRooms) {
                            buildRoom.createdAt = new Date();
                            buildRoom.updatedAt = new Date();
                        }

                        Net.HttpRequest roomRequest = new Net.HttpRequest(Net.HttpMethods.POST);
                        roomRequest.setUrl(ServerConfig.instance.getUrl("URL_BUILD_ROOM"));
                        roomRequest.setHeader("X-API-Key", ServerConfig.instance.apiKey);
                        roomRequest.setHeader(HttpRequestHeader.ContentType, "application/json");
                        roomRequest.setTimeOut(10000);
                        GsonBuilder roomGsonBuilder = new GsonBuilder();
                        roomGsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
                        String roomJsonStr = roomGsonBuilder.create().toJson(buildRooms);
                        Logger2.info("batchSaveBuildRooms() - jsonStr=" + roomJsonStr);
                        roomRequest.setContent(roomJsonStr);

                        // Preset to failure and handed to the listener along with the callback to
                        // run.
                        ResultCallback.ApiResult roomResult = new ResultCallback.ApiResult();
                        roomResult.success = false;
                        roomResult.message = "error";
                        // Sent asynchronously; the pet system and pet record uploads below do not
                        // wait for it.
                        Gdx.net.sendHttpRequest(roomRequest, new BatchSaveBuildRoomsListener(roomResult, roomHandler));
                    }

                    //save petSystem
                    AuthSession petSystemSession = PlayerStore.getInstance().buildGameState();
                    PetSystem localPetSystem = PetManager.getInstance().getUserRecord();
                    // The id is cleared so the server creates a new record; PetSystemCallback
                    // stores the id that comes back.
                    localPetSystem.id = null;
                    localPetSystem.userId = petSystemSession.user.id;
                    Logger2.debug("submitPetSystem() - localPetSystem=" + localPetSystem);
                    PetSystemRequests.savePetSystem(localPetSystem, new PetSystemCallback(localPetSystem));

                    //save petInfos
                    PetManager petManager = PetManager.getInstance();
                    ArrayList<PetInfo> localPetInfos = new ArrayList<PetInfo>();
                    // One record is collected per PetType value, so the list is non-empty whenever
                    // the enum has any constants.
                    PetType[] types = PetType.values();
                    for (PetType type : types) {
                        localPetInfos.add(petManager.getPetRecord(type));
                    }
                    if (localPetInfos.size() > 0) {
                        Logger2.debug("submitPetInfo() - localPetInfos=" + localPetInfos);
                        AuthSession petInfoSession = PlayerStore.getInstance().buildGameState();
                        for (PetInfo petInfo : localPetInfos) {
                            petInfo.id = null;
                            petInfo.userId = petInfoSession.user.id;
                        }
                        PetInfoBatchCallback petInfoHandler = new PetInfoBatchCallback(localPetInfos);
                        Logger2.debug("batchSavePetInfos() - petInfos.size=" + localPetInfos.size());

                        Net.HttpRequest petRequest = new Net.HttpRequest(Net.HttpMethods.POST);
                        petRequest.setUrl(ServerConfig.instance.getUrl("URL_PET_INFO"));
                        petRequest.setHeader("X-API-Key", ServerConfig.instance.apiKey);
                        petRequest.setHeader(HttpRequestHeader.ContentType, "application/json");
                        petRequest.setTimeOut(10000);
                        Gson petGson = new Gson();
                        // Plain Gson without a date pattern is used here, because the pet time
                        // fields are Long values.
                        String petJsonStr = petGson.toJson(localPetInfos);
                        Logger2.info("batchSavePetInfos() - jsonStr=" + petJsonStr);
                        petRequest.setContent(petJsonStr);

                        ResultCallback.ApiResult petResult = new ResultCallback.ApiResult();
                        petResult.success = false;
                        petResult.message = "error";
                        Gdx.net.sendHttpRequest(petRequest, new BatchSavePetInfosListener(petResult, petInfoHandler));
                    }
                }
            }
        };

        Logger2.debug("saveUser() - user=" + user);
        // The id is cleared and both timestamps are reset on the in-memory user before it is
        // serialized; if the request fails, the user keeps the null id in memory.
        user.id = null;
        user.createdAt = new Date();
        user.updatedAt = new Date();

        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
        request.setUrl(ServerConfig.instance.getUrl("URL_USER"));
        request.setHeader("X-API-Key", ServerConfig.instance.apiKey);
        request.setHeader(HttpRequestHeader.ContentType, "application/json");
        request.setTimeOut(10000);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonBuilder.create();
        String jsonStr = gson.toJson(user);
        request.setContent(jsonStr);

        ResultCallback.ApiResult result = new ResultCallback.ApiResult();
        result.success = false;
        result.message = "error";
        // The listener receives the preset failure result and resultHandler, which holds all the
        // remaining steps.
        Gdx.net.sendHttpRequest(request, new UserSaveCallback(result, resultHandler));
    }
}
