package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.PropertiesUtils;

import java.io.IOException;
import java.io.Reader;

/**
 * The game's fixed settings, read once from config.properties (game_name, privacy_policy_url ...).
 */
public final class ConfigManager {
    public static final String FILE = "config.properties";
    private static ConfigManager instance;

    private final ObjectMap<String, String> values = new ObjectMap<>();
    /** Views of the language and cracked-app dialogs, merged by R8 into this class; callers cast them. */
    public Object config;
    public Object okButton;

    public static ConfigManager getInstance() {
        if (instance == null) {
            ConfigManager manager = new ConfigManager();
            FileHandle file = Gdx.files.internal(FILE);
            if (file.exists()) {
                try (Reader reader = file.reader("UTF-8")) {
                    PropertiesUtils.load(manager.values, reader);
                } catch (IOException e) {
                    throw new RuntimeException("Cannot read " + FILE, e);
                }
            }
            instance = manager;
        }
        return instance;
    }

    public String getString(String key) {
        return values.get(key);
    }
}
