package server.backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's REST server (the real one can't be had here): the record API under
 * /bubblepenguin/api.php that the client calls, on 127.0.0.1, with its tables in memory.
 * GET /records/{table}[?filter=col,eq|neq|in,v...&order=col,asc|desc&page=n,size] answers
 * {"records":[...]} ("results" holds the total when paged); GET /records/{table}/{id} the record;
 * POST an object or an array answers the new id or the ids; PUT /records/{table}/{id} sets the
 * given columns; DELETE removes; GET /rank/{table}/{col DIR, ...}/{id} answers the 1-based place
 * of the record in that order, among the records the leaderboard shows (crack is not 1).
 * Start: java server.backend.BackendServer [port] [seed.json], the port defaulting to the setting
 * "server.port" or 8080; seed.json maps table names to arrays of records.
 */
public final class BackendServer {

    static final String ROOT = "/bubblepenguin/api.php/";

    static final Map<String, List<String>> COLUMNS = new HashMap<>();
    static final Map<String, String[]> DEFAULTS = new HashMap<>();

    static {
        COLUMNS.put("SocializeUser", Arrays.asList("id", "channalCode", "channalUserId", "username", "displayName",
                "gender", "headPicFileName", "passLevel", "challengeLevel", "score", "coin", "savingCoin", "star",
                "boosterInfo", "removeAd", "crack", "beginnerPack", "onlineTime", "succTimes", "failTimes",
                "totalTimes", "vip", "createdAt", "updatedAt"));
        COLUMNS.put("BuildRoom", Arrays.asList("id", "userId", "roomName", "historySteps", "currentSteps",
                "lastModified", "createdAt", "updatedAt"));
        COLUMNS.put("PetInfo", Arrays.asList("id", "userId", "name", "type", "dressWearingItems", "lastFeedTime",
                "lastWashTime", "lastDressTime", "lastPlayTime"));
        COLUMNS.put("PetSystem", Arrays.asList("id", "userId", "happyValue", "level", "foods", "dressOwnItems", "soaps"));
        COLUMNS.put("RedeemCode", Arrays.asList("id", "coin", "valid", "isPublic", "startTime", "endTime"));
        COLUMNS.put("RedeemHistory", Arrays.asList("id", "userId", "redeemId", "createdAt"));
        COLUMNS.put("RemoteConfig", Arrays.asList("id", "name", "value", "description"));
        DEFAULTS.put("SocializeUser", new String[] {"score", "crack", "vip"});
    }

    private final Map<String, TreeMap<Integer, JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final HttpServer http;

    public BackendServer(int port) throws IOException {
        for (String table : COLUMNS.keySet()) {
            tables.put(table, new TreeMap<Integer, JsonObject>());
            lastIds.put(table, 0);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(ROOT, this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8080);
        BackendServer server = new BackendServer(port);
        if (args.length > 1) {
            server.seed(Paths.get(args[1]));
        }
        server.start();
        System.out.println("BackendServer on http://127.0.0.1:" + server.port() + ROOT);
    }

    /** Inserts the records of a seed file, which maps table names to arrays of records. */
    public void seed(java.nio.file.Path file) throws IOException {
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    insert(e.getKey(), row.getAsJsonObject());
                }
            }
        }
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Stores the record's known columns under a new id and returns the id. */
    public synchronized int insert(String table, JsonObject record) {
        int id = lastIds.get(table) + 1;
        lastIds.put(table, id);
        JsonObject row = new JsonObject();
        for (String column : DEFAULTS.getOrDefault(table, new String[0])) {
            row.addProperty(column, 0);
        }
        copyColumns(table, record, row);
        row.addProperty("id", id);
        tables.get(table).put(id, row);
        return id;
    }

    private static void copyColumns(String table, JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!e.getKey().equals("id") && COLUMNS.get(table).contains(e.getKey())) {
                to.add(e.getKey(), e.getValue());
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        String body;
        try {
            String[] path = exchange.getRequestURI().getRawPath().substring(ROOT.length()).split("/");
            String table = path.length > 1 ? path[1] : "";
            if (!COLUMNS.containsKey(table) || path.length > 4) {
                throw new HttpError(404, "no such path");
            }
            synchronized (this) {
                if (path[0].equals("rank") && path.length == 4 && exchange.getRequestMethod().equals("GET")) {
                    body = rank(table, URLDecoder.decode(path[2], "UTF-8"), parseId(path[3]));
                } else if (path[0].equals("records") && path.length <= 3) {
                    body = records(exchange, table, path.length == 3 ? parseId(path[2]) : null);
                } else {
                    throw new HttpError(404, "no such path");
                }
            }
            status = 200;
        } catch (HttpError e) {
            status = e.status;
            body = new Gson().toJson(Map.of("code", status, "message", e.getMessage()));
        } catch (RuntimeException e) {
            status = 400;
            body = new Gson().toJson(Map.of("code", 400, "message", String.valueOf(e.getMessage())));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String records(HttpExchange exchange, String table, Integer id) throws IOException {
        TreeMap<Integer, JsonObject> rows = tables.get(table);
        String method = exchange.getRequestMethod();
        if (id == null && method.equals("GET")) {
            return list(table, exchange.getRequestURI());
        }
        if (id == null && method.equals("POST")) {
            JsonElement content = readBody(exchange);
            if (!content.isJsonArray()) {
                return String.valueOf(insert(table, content.getAsJsonObject()));
            }
            JsonArray ids = new JsonArray();
            for (JsonElement record : content.getAsJsonArray()) {
                ids.add(insert(table, record.getAsJsonObject()));
            }
            return ids.toString();
        }
        if (id == null) {
            throw new HttpError(405, "method not allowed");
        }
        JsonObject row = rows.get(id);
        if (row == null) {
            throw new HttpError(404, "Record '" + id + "' not found");
        }
        switch (method) {
            case "GET":
                return row.toString();
            case "PUT":
                copyColumns(table, readBody(exchange).getAsJsonObject(), row);
                return "1";
            case "DELETE":
                rows.remove(id);
                return "1";
            default:
                throw new HttpError(405, "method not allowed");
        }
    }

    private String list(String table, URI uri) throws IOException {
        List<JsonObject> rows = new ArrayList<>(tables.get(table).values());
        Comparator<JsonObject> order = null;
        int[] page = null;
        String query = uri.getRawQuery();
        for (String param : query == null ? new String[0] : query.split("&")) {
            String[] kv = param.split("=", 2);
            String[] args = URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8").split(",");
            if (kv[0].equals("filter")) {
                rows.removeIf(row -> !matches(table, row, args));
            } else if (kv[0].equals("order")) {
                Comparator<JsonObject> next = byColumn(table, args[0], args.length > 1 ? args[1] : "asc");
                order = order == null ? next : order.thenComparing(next);
            } else if (kv[0].equals("page")) {
                page = new int[] {Integer.parseInt(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 20};
            }
        }
        if (order != null) {
            rows.sort(order);
        }
        JsonObject answer = new JsonObject();
        JsonArray records = new JsonArray();
        int from = page == null ? 0 : (page[0] - 1) * page[1];
        int to = page == null ? rows.size() : Math.min(rows.size(), from + page[1]);
        for (int i = Math.max(from, 0); i < to; i++) {
            records.add(rows.get(i));
        }
        answer.add("records", records);
        if (page != null) {
            answer.addProperty("results", rows.size());
        }
        return answer.toString();
    }

    private static boolean matches(String table, JsonObject row, String[] filter) {
        column(table, filter[0]);
        JsonElement value = row.get(filter[0]);
        String text = value == null || value.isJsonNull() ? null : value.getAsString();
        switch (filter.length > 1 ? filter[1] : "") {
            case "eq":
                return text != null && text.equals(filter[2]);
            case "neq":
                return text != null && !text.equals(filter[2]);
            case "in":
                return text != null && Arrays.asList(filter).subList(2, filter.length).contains(text);
            default:
                throw new IllegalArgumentException("unknown filter " + String.join(",", filter));
        }
    }

    /** The place of record id among the records with crack not 1, sorted by spec and then by id. */
    private String rank(String table, String spec, int id) {
        JsonObject target = tables.get(table).get(id);
        if (target == null) {
            throw new HttpError(404, "Record '" + id + "' not found");
        }
        Comparator<JsonObject> order = null;
        for (String part : spec.split(",")) {
            String[] words = part.trim().split("\\s+");
            Comparator<JsonObject> next = byColumn(table, words[0], words.length > 1 ? words[1] : "asc");
            order = order == null ? next : order.thenComparing(next);
        }
        order = order.thenComparing(byColumn(table, "id", "asc"));
        int place = 1;
        for (JsonObject row : tables.get(table).values()) {
            JsonElement crack = row.get("crack");
            boolean hidden = crack != null && !crack.isJsonNull() && crack.getAsString().equals("1");
            if (!hidden && order.compare(row, target) < 0) {
                place++;
            }
        }
        return String.valueOf(place);
    }

    private static Comparator<JsonObject> byColumn(String table, String name, String direction) {
        String column = column(table, name);
        Comparator<JsonObject> ascending = (a, b) -> compareValues(a.get(column), b.get(column));
        if (direction.equalsIgnoreCase("desc")) {
            return ascending.reversed();
        }
        if (direction.equalsIgnoreCase("asc")) {
            return ascending;
        }
        throw new IllegalArgumentException("unknown order " + direction);
    }

    private static String column(String table, String name) {
        if (!COLUMNS.get(table).contains(name)) {
            throw new HttpError(404, "Column '" + name + "' not found");
        }
        return name;
    }

    /** Nulls first, numbers by value, anything else by text. */
    private static int compareValues(JsonElement a, JsonElement b) {
        boolean aNull = a == null || a.isJsonNull();
        boolean bNull = b == null || b.isJsonNull();
        if (aNull || bNull) {
            return Boolean.compare(!aNull, !bNull);
        }
        JsonPrimitive pa = a.getAsJsonPrimitive();
        JsonPrimitive pb = b.getAsJsonPrimitive();
        if (pa.isNumber() && pb.isNumber()) {
            return Double.compare(pa.getAsDouble(), pb.getAsDouble());
        }
        return pa.getAsString().compareTo(pb.getAsString());
    }

    private static JsonElement readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            JsonElement content = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (content.isJsonNull()) {
                throw new IllegalArgumentException("empty body");
            }
            return content;
        }
    }

    private static int parseId(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new HttpError(404, "Record '" + text + "' not found");
        }
    }

    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
