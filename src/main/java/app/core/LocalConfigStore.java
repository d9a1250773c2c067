/*
 * Holds the preference store that RemoteConfigCallback overwrites with fetched configs, plus a
 * fetch interval.
 */
package app.core;

import app.prefs.PrefStore;

public final class LocalConfigStore {

    /**
     * 两次拉取配置的间隔（秒）
     */
    public int intervalSeconds;

    /**
     * 配置对象
     */
    public PrefStore settings;

    public static LocalConfigStore instance;

}
