package app.sorting;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestHeader;
import com.badlogic.gdx.math.Vector2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import app.api.ResultCallback;
import app.asset.PreferenceCache;
import app.core.PlayerStore;
import app.core.ScoreCallback;
import app.http.SaveBuildRoomListener;
import app.http.UpdateBuildRoomListener;
import app.model.GameState;
import app.model.ItemDef;
import app.model.LevelData;
import app.model.Node;
import app.model2.BuildRoom;
import app.prefs.PrefStore;
import server.ServerConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The rooms to build: their definitions (data/rooms.json) and the player's progress in each. A
 * room's progress is a BuildRoom saved under the room's name: historySteps holds the finished
 * nodes, currentSteps the one still being built, each node as "itemId:tagIndex:timestamp",
 * joined by ",". A pet's position in the rooms is saved under "role_" + its name as "x,y".
 */
public final class EventBus {
    public static final ArrayList<String> roomNames = new ArrayList<>();
    /** Room name to the class of its screen (RoomAScreen for roomA ...). */
    public static final HashMap<String, Class> roomScreens = new HashMap<>();

    static {
        for (char c = 'A'; c <= 'N'; c++) {
            String name = "room" + c;
            roomNames.add(name);
            try {
                roomScreens.put(name, Class.forName("com.fenvabex.screens.Room" + c + "Screen"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static EventBus instance;
    private static final Gson GSON = new Gson();

    public PrefStore prefs;
    private final HashMap<String, LevelData> levels = new HashMap<>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            EventBus bus = new EventBus();
            bus.prefs = PreferenceCache.getPreferences("_buildRooms");
            bus.load(Gdx.files.internal("data/rooms.json").readString("UTF-8"));
            instance = bus;
        }
        return instance;
    }

    void load(String json) {
        List<LevelData> list = GSON.fromJson(json, new TypeToken<List<LevelData>>() {}.getType());
        for (LevelData level : list) {
            for (ItemDef item : level.frames) {
                item.level = level;
            }
            levels.put(level.id, level);
        }
    }

    public LevelData getLevel(String room) {
        return levels.get(room);
    }

    public GameState getRoom(String room) {
        return getState(room);
    }

    public GameState loadState(String room) {
        return getState(room);
    }

    public GameState getState(String room) {
        LevelData level = levels.get(room);
        BuildRoom saved = parseBuildRoom(prefs.getString(room, null));
        GameState state = new GameState();
        state.level = level;
        state.nodes = saved == null ? new ArrayList<>() : parseNodes(level, saved.historySteps);
        List<Node> current = saved == null ? new ArrayList<>() : parseNodes(level, saved.currentSteps);
        state.currentNode = current.isEmpty() ? null : current.get(0);
        ArrayList<Integer> taken = new ArrayList<>();
        for (Node node : state.nodes) {
            taken.add(node.x);
        }
        if (state.currentNode != null) {
            taken.add(state.currentNode.x);
        }
        for (ItemDef item : level.frames) {
            if (!taken.contains(item.itemId)) {
                state.selectedItem = item;
                break;
            }
        }
        state.score = level.frames.size();
        state.lives = state.nodes.size();
        state.coins = state.score == 0 ? 100 : state.lives * 100 / state.score;
        return state;
    }

    /** The first room not finished yet, or the last room once all are finished. */
    public String getProgressRoom() {
        for (String room : roomNames) {
            GameState state = getState(room);
            if (state.lives < state.score) {
                return room;
            }
        }
        return roomNames.get(roomNames.size() - 1);
    }

    /**
     * Records a node of the room its item belongs to: a new node becomes the node being built
     * (finished from its timestamp on), and is finished when it comes again; a node with no
     * timestamp (a removal) is finished at once.
     */
    public void addNode(Node node) {
        String room = node.item.level.id;
        BuildRoom buildRoom = parseBuildRoom(prefs.getString(room, null));
        if (buildRoom == null) {
            buildRoom = new BuildRoom();
            buildRoom.roomName = room;
        }
        List<Node> current = parseNodes(node.item.level, buildRoom.currentSteps);
        boolean building = !current.isEmpty() && current.get(0).x == node.x;
        if (building || node.timestamp == 0) {
            String step = encode(node);
            buildRoom.historySteps = buildRoom.historySteps == null || buildRoom.historySteps.isEmpty()
                    ? step : buildRoom.historySteps + "," + step;
            if (building) {
                buildRoom.currentSteps = "";
            }
        } else {
            buildRoom.currentSteps = encode(node);
        }
        saveBuildRoom(buildRoom);
        post(buildRoom);
    }

    /**
     * Sends the room to the server for the registered player: a new record the first time (its id
     * then saved with the room), else an update of that record.
     */
    public void post(BuildRoom buildRoom) {
        Integer userId = PlayerStore.getInstance().buildGameState().user.id;
        if (userId == null || userId <= 0) {
            return;
        }
        buildRoom.userId = userId;
        buildRoom.updatedAt = new Date();
        String url = ServerConfig.instance.getUrl("URL_BUILD_ROOM");
        Net.HttpRequest request = new Net.HttpRequest(buildRoom.roomId == null ? Net.HttpMethods.POST : Net.HttpMethods.PUT);
        request.setUrl(buildRoom.roomId == null ? url : url + "/" + buildRoom.roomId);
        request.setHeader("X-API-Key", ServerConfig.instance.apiKey);
        request.setHeader(HttpRequestHeader.ContentType, "application/json");
        request.setTimeOut(10000);
        request.setContent(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().toJson(buildRoom));
        ResultCallback.ApiResult result = new ResultCallback.ApiResult();
        result.success = false;
        result.message = "error";
        Gdx.net.sendHttpRequest(request, buildRoom.roomId == null
                ? new SaveBuildRoomListener(result, new ScoreCallback(buildRoom))
                : new UpdateBuildRoomListener(result));
    }

    public Vector2 getRolePosition(String name) {
        String value = prefs.getString("role_" + name, null);
        if (value == null || !value.contains(",")) {
            return null;
        }
        String[] xy = value.split(",");
        return new Vector2(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
    }

    public void postItemPosition(String name, float x, float y) {
        prefs.putString("role_" + name, x + "," + y, true);
    }

    public void saveBuildRoom(BuildRoom buildRoom) {
        prefs.putString(buildRoom.roomName, GSON.toJson(buildRoom), true);
    }

    /** The BuildRoom a saved value holds, or null when the value is no room. */
    public static BuildRoom parseBuildRoom(String value) {
        if (value == null || !value.startsWith("{")) {
            return null;
        }
        try {
            BuildRoom room = GSON.fromJson(value, BuildRoom.class);
            return room == null || room.roomName == null ? null : room;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String encode(Node node) {
        return node.x + ":" + node.y + ":" + node.timestamp;
    }

    private static List<Node> parseNodes(LevelData level, String steps) {
        ArrayList<Node> nodes = new ArrayList<>();
        if (steps == null || steps.isEmpty()) {
            return nodes;
        }
        for (String step : steps.split(",")) {
            String[] parts = step.split(":");
            Node node = new Node();
            node.x = Integer.parseInt(parts[0]);
            node.y = Integer.parseInt(parts[1]);
            node.timestamp = Long.parseLong(parts[2]);
            for (ItemDef item : level.frames) {
                if (item.itemId == node.x) {
                    node.item = item;
                }
            }
            if (node.item != null) {
                nodes.add(node);
            }
        }
        return nodes;
    }
}
