package app.model;

import java.util.List;

import app.model2.RemoteConfig;

/**
 * The server's answer to the remote config query: {"records":[...]}.
 */
public final class RemoteConfigsResponse {

    public List<RemoteConfig> records;

    @Override
    public String toString() {
        return "RemoteConfigsResponse{records=" + records + "}";
    }
}
