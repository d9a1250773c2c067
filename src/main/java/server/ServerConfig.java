package server;

import java.util.HashMap;

import app.pet.network.PetSystemRequests;

/**
 * The table of server URLs by key (URL_USER, URL_RANK, ...) that the launcher fills and every
 * request reads, with the API key sent as X-API-Key. The server's base URL is the setting
 * "server.url" (a system property), which points at this machine.
 */
public final class ServerConfig {

    public static final String BASE = System.getProperty("server.url", "http://127.0.0.1:8080");

    public static ServerConfig instance;

    public static PetSystemRequests petSystemRequests = new PetSystemRequests();

    public HashMap<String, String> urls;

    public String project;

    public String apiKey;

    public void put(String key, String url) {
        urls.put(key, url);
    }

    public String get(String key) {
        return urls.get(key);
    }

    public String getUrl(String key) {
        return get(key);
    }

    public String getValue(String key) {
        return get(key);
    }
}
