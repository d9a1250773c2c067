/*
 * Runs the client's HTTP requests and response listeners against a BackendServer on loopback. The
 * server is started once for the whole class, Gdx.net is set to an LWJGL3 implementation, and
 * ServerConfig.instance points its URL table at the server. send builds a request, gives the
 * listener a preset failed result together with an Await, and blocks until the callback fires. The
 * tests share the server and the PlayerStore singleton, so users and config rows created by one
 * test remain on the server for the others.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Net;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import app.api.ResultCallback;
import app.http.FindUserListener;
import app.http.GetUserRankPositionListener;
import app.http.GetUserTopRankListener;
import app.http.LoadAllRemoteConfigsListener;
import app.http.NetworkApi;
import app.check.ReadyCheck;
import app.core.ActivationCallback;
import app.core.PlayerStore;
import app.core.ProfileSync;
import com.lorrolix.common.LorroLix;
import sync.UserSaver;
import testsupport.GdxApp;
import app.http.UserSaveCallback;
import app.core.LocalConfigStore;
import app.core.RemoteConfigCallback;
import app.prefs.PrefStore;
import app.model2.SocializeUser;
import app.pet.network.FindUsersCallback;
import app.pet.network.PetSystemRequests;
import app.pet.network.PetTopRankListener;
import model.PetSystem;
import model.PetSystemUser;
import server.backend.BackendServer;

/** The client's requests and listeners against the stand-in server on loopback. */
public class ServerClientTest {

    /**
     * Shared by every test in the class and stopped only after all of them have run; rows such as
     * the inserted RemoteConfig stay for the rest of the run.
     */
    static BackendServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = new BackendServer(0);
        server.start();
        // send and the client's request classes all go through Gdx.net, so it has to be set before
        // any test runs.
        Gdx.net = new Lwjgl3Net(new Lwjgl3ApplicationConfiguration());
        ServerConfig.instance = config("http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * The tables array holds pairs of key suffix and path, and the loop steps by two. For example,
     * "USER" maps URL_USER to base + "/bubblepenguin/api.php/records/SocializeUser". An odd-length
     * array would make tables[i + 1] go out of bounds.
     */
    static ServerConfig config(String base) {
        ServerConfig config = new ServerConfig();
        config.urls = new HashMap<String, String>();
        String api = base + "/bubblepenguin/api.php/";
        String[] tables = {"USER", "records/SocializeUser", "RANK", "rank/SocializeUser", "PET_SYSTEM", "records/PetSystem",
                "PET_INFO", "records/PetInfo", "BUILD_ROOM", "records/BuildRoom", "REMOTE_CONFIG", "records/RemoteConfig"};
        for (int i = 0; i < tables.length; i += 2) {
            config.put("URL_" + tables[i], api + tables[i + 1]);
        }
        return config;
    }

    /** Waits for the listener to hand its result to the callback. */
    static final class Await implements ResultCallback {
        /**
         * A count of one means only the first callback releases get(); a later callback would
         * still overwrite result.
         */
        final CountDownLatch done = new CountDownLatch(1);
        ApiResult result;

        public void callback(ApiResult result) {
            this.result = result;
            done.countDown();
        }

        ApiResult get() throws InterruptedException {
            // Fails with "no answer" if no callback arrives within 10 s. Otherwise the latch makes
            // the result written by the network thread visible here.
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            return result;
        }
    }

    /**
     * The listener factory receives a result preset to success false and "error", so any branch
     * that does not overwrite it reads as a failure. The BiFunction lets constructor references
     * such as UserSaveCallback::new serve directly.
     */
    static ResultCallback.ApiResult send(String method, String url, String content,
            BiFunction<ResultCallback.ApiResult, ResultCallback, Net.HttpResponseListener> listener) throws Exception {
        Net.HttpRequest request = new Net.HttpRequest(method);
        request.setUrl(url);
        request.setHeader("X-API-Key", ServerConfig.instance.apiKey);
        request.setTimeOut(10000);
        // GET requests pass null content, so they carry neither a body nor a Content-Type header.
        if (content != null) {
            request.setHeader("Content-Type", "application/json");
            request.setContent(content);
        }
        ResultCallback.ApiResult result = new ResultCallback.ApiResult();
        result.success = false;
        result.message = "error";
        Await await = new Await();
        Gdx.net.sendHttpRequest(request, listener.apply(result, await));
        return await.get();
    }

    /** Registers a user the way UserSaver.syncUser posts it and returns the new id. */
    static int register(String name, int passLevel, int crack) throws Exception {
        SocializeUser user = new SocializeUser();
        user.displayName = name;
        user.passLevel = passLevel;
        user.challengeLevel = 0;
        user.crack = crack;
        user.createdAt = new Date();
        user.updatedAt = new Date();
        // Dates are serialized as yyyy-MM-dd HH:mm:ss before posting. The new id is read from
        // result.data as an Integer.
        String json = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().toJson(user);
        ResultCallback.ApiResult result = send("POST", ServerConfig.instance.getUrl("URL_USER"), json, UserSaveCallback::new);
        assertTrue(result.message, result.success);
        return (Integer) result.data;
    }

    static SocializeUser find(int id) throws Exception {
        ResultCallback.ApiResult result = send("GET", ServerConfig.instance.get("URL_USER") + "?filter=id,eq," + id, null,
                FindUserListener::new);
        assertTrue(result.message, result.success);
        return (SocializeUser) result.data;
    }

    /** Waits until the player's local server id is set and differs from the old one. */
    static int awaitLocalId(int old) throws Exception {
        // Polls up to 100 times, 100 ms apart, which is about 10 s, because the id is filled in
        // asynchronously. Requiring id != old lets the same helper wait for a re-registration.
        for (int i = 0; i < 100; i++) {
            Integer id = PlayerStore.getInstance().buildGameState().user.id;
            if (id != null && id > 0 && id != old) {
                return id;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the player got no id from the server");
    }

    /** The game's own player store, as a new player who has no server id yet. */
    static PlayerStore newPlayer(String name) throws Exception {
        PlayerStore store = GdxApp.call(PlayerStore::getInstance);
        // An id of 0 marks a player with no server id yet, and awaitLocalId(0) waits for it to
        // change.
        store.settings.putInt("id", 0, false);
        store.settings.putString("displayName", name, false);
        return store;
    }

    @Test
    public void newPlayerIsRegisteredAndFoundAgainById() throws Exception {
        newPlayer("Player A");
        UserSaver.syncUser();
        int id = awaitLocalId(0);
        SocializeUser found = find(id);
        assertEquals("Player A", found.displayName);
        assertTrue(found.createdAt != null);

        // a player whom the server no longer knows is registered again
        PlayerStore.getInstance().settings.putInt("id", id + 1000, false);
        send("GET", ServerConfig.instance.get("URL_USER") + "?filter=id,eq," + (id + 1000), null,
                (r, done) -> new FindUserListener(r, answer -> {
                    assertNull(answer.data);
                    new ActivationCallback().callback(answer);
                    done.callback(answer);
                }));
        assertEquals("Player A", find(awaitLocalId(id + 1000)).displayName);
    }

    @Test
    public void savedProgressReachesTheServer() throws Exception {
        PlayerStore store = newPlayer("Player B");
        UserSaver.syncUser();
        int id = awaitLocalId(0);
        store.settings.putInt("passLevel", 12, false);
        store.settings.putInt("coins", 340, false);
        LorroLix.loginService = new ReadyCheck();
        ProfileSync.syncFullProfile();
        SocializeUser found = find(id);
        // The profile sync is asynchronous, so the user is fetched again every 100 ms, up to 100
        // times, until passLevel shows 12.
        for (int i = 0; i < 100 && found.passLevel != 12; i++) {
            Thread.sleep(100);
            found = find(id);
        }
        assertEquals(Integer.valueOf(12), found.passLevel);
        assertEquals(Integer.valueOf(340), found.coin);
        assertEquals("Player B", found.displayName);
    }

    @Test
    public void leaderboardLeavesOutCrackedUsersAndRankMatchesItsRows() throws Exception {
        int low = register("low", 50, 0);
        int cracked = register("cracked", 90, 1);
        int high = register("high", 80, 0);
        // Drops users with crack equal to 1 and orders by passLevel, then challengeLevel, then
        // score, all descending, taking the first page of 50. Cracked has the highest passLevel at
        // 90 but must be absent, and high at 80 must come before low at 50.
        String url = ServerConfig.instance.get("URL_USER") + "?filter=crack,neq,1&"
                + "order=passLevel,desc&order=challengeLevel,desc&order=score,desc&page=1,50";
        List<SocializeUser> rows = (List<SocializeUser>) send("GET", url, null, GetUserTopRankListener::new).data;
        List<Integer> ids = new ArrayList<Integer>();
        for (SocializeUser row : rows) {
            ids.add(row.id);
        }
        assertFalse(ids.contains(cracked));
        assertTrue(ids.indexOf(high) < ids.indexOf(low));
        // The order clause is URL-encoded into the path. The position returned is 1-based, so it
        // is compared with low's leaderboard index plus one.
        String rank = ServerConfig.instance.get("URL_RANK") + "/passLevel%20DESC,%20challengeLevel%20DESC,%20score%20DESC/";
        assertEquals(ids.indexOf(low) + 1, send("GET", rank + low, null, GetUserRankPositionListener::new).data);
    }

    @Test
    public void petRankingPairsPetsWithTheirVisibleUsers() throws Exception {
        int shown = register("pet owner", 5, 0);
        int hidden = register("hidden owner", 5, 1);
        int[] levels = {4, 9};
        int[] owners = {shown, hidden};
        // Saves a level-4 pet for the visible owner and a level-9 pet for the owner with crack 1.
        // Only the level-4 pet may appear in the ranking, even though the other one sorts first by
        // level.
        for (int i = 0; i < 2; i++) {
            PetSystem pets = new PetSystem();
            pets.userId = owners[i];
            pets.level = levels[i];
            Await saved = new Await();
            PetSystemRequests.savePetSystem(pets, saved);
            // The second get returns at once because the latch is already at zero.
            assertTrue(saved.get().message, saved.get().success);
        }
        String url = ServerConfig.instance.get("URL_PET_SYSTEM") + "?order=level,desc&order=happyValue,desc&page=1,50";
        // PetTopRankListener hands the pet rows to FindUsersCallback, which looks up their users
        // and passes the paired rows on to done.
        ResultCallback.ApiResult ranked = send("GET", url, null, (result, done) -> new PetTopRankListener(result,
                new FindUsersCallback(ServerConfig.petSystemRequests, new ResultCallback.ApiResult(), false, done)));
        List<PetSystemUser> rows = (List<PetSystemUser>) ranked.data;
        assertEquals(1, rows.size());
        assertEquals(Integer.valueOf(shown), rows.get(0).user.id);
        assertEquals(Integer.valueOf(4), rows.get(0).petSystem.level);
    }

    @Test
    public void remoteConfigsAreFetchedAndStored() throws Exception {
        JsonObject config = new JsonObject();
        config.addProperty("name", "tutorial_mode");
        config.addProperty("value", "1");
        // The row is inserted before the fetch. Because getString defaults to "0", reading "1"
        // back proves the value was stored from the server's answer.
        server.insert("RemoteConfig", config);
        LocalConfigStore store = new LocalConfigStore();
        store.settings = new PrefStore();
        RemoteConfigCallback stored = new RemoteConfigCallback(store);
        ResultCallback.ApiResult result = send("GET", ServerConfig.instance.getValue("URL_REMOTE_CONFIG"), null,
                (r, done) -> new LoadAllRemoteConfigsListener(r, answer -> {
                    stored.callback(answer);
                    done.callback(answer);
                }));
        assertTrue(result.success);
        assertEquals("1", store.settings.getString("tutorial_mode", "0"));
        // A positive LAST_TIME shows that the callback also stamped when the configs were stored.
        assertTrue(store.settings.getLong("LAST_TIME") > 0);
    }

    @Test
    public void failedRequestsReachTheFailureBranches() throws Exception {
        // A path lookup of a user id that does not exist, read with the rank listener, must reach
        // its status-code branch with a 404 message.
        ResultCallback.ApiResult missing = send("GET", ServerConfig.instance.get("URL_USER") + "/999999", null,
                GetUserRankPositionListener::new);
        assertFalse(missing.success);
        assertEquals("failed,statusCode=404", missing.message);

        int freePort;
        // Binds an ephemeral loopback port and closes it again, leaving an address where the
        // connection is most likely refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            freePort = socket.getLocalPort();
        }
        // Saves the working config and restores it in the finally block, so later tests keep
        // talking to the running server.
        ServerConfig running = ServerConfig.instance;
        ServerConfig.instance = config("http://127.0.0.1:" + freePort);
        try {
            ResultCallback.ApiResult result = send("GET", ServerConfig.instance.get("URL_USER") + "?filter=id,eq,1", null,
                    FindUserListener::new);
            assertFalse(result.success);
            assertTrue(result.message, result.message.startsWith("failed,msg="));
            Await await = new Await();
            SocializeUser dest = new SocializeUser();
            dest.id = 1;
            // updateUser reads the same unreachable config and must also report failure through
            // its callback.
            NetworkApi.updateUser(dest, await);
            assertFalse(await.get().success);
        } finally {
            ServerConfig.instance = running;
        }
    }
}
