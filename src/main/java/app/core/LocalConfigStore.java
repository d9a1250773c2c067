package app.core;

import app.prefs.PrefStore;

/**
 * Holds a config version and the PrefStore that RemoteConfigCallback writes into.
 */
public final class LocalConfigStore {

    /**
     * 配置版本号
     */
    public int version;

    /**
     * 配置对象
     */
    public PrefStore settings;

    public static LocalConfigStore instance;

}
