/*
 * Keeps a libGDX Preferences file's values in a map: the first read or write copies the saved
 * entries in, getters convert whatever is stored, puts change the map and may write it out, and
 * flush replaces the whole file with the map's contents. Without a Preferences object the map
 * works on its own and nothing is written.
 */
package app.prefs;

import com.badlogic.gdx.Preferences;

import java.util.HashMap;
import java.util.Map;

/**
 * One libGDX Preferences file with an in-memory copy of its values: reads and writes go to the copy,
 * flush writes the copy back to the file.
 */
public final class PrefStore {
    public Preferences preferences;
    public final Map<String, Object> values = new HashMap<>();
    private boolean loaded;

    /**
     * Loads the file once, on first use while preferences is set; entries already in the public
     * map win over saved ones because of putIfAbsent. If preferences is still null, loaded stays
     * false, so a later call still loads the file.
     */
    private Map<String, Object> values() {
        if (!loaded && preferences != null) {
            loaded = true;
            Map<String, ?> saved = preferences.get();
            for (Map.Entry<String, ?> e : saved.entrySet()) {
                values.putIfAbsent(e.getKey(), e.getValue());
            }
        }
        return values;
    }

    /**
     * Numbers and decimal integer strings become a long, and anything else, null included, gives
     * 0; e.g. "42" gives 42 but "4.5" gives 0.
     */
    private static long number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public String getString(String key, String defValue) {
        Object value = values().get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    /**
     * A missing key gives 0, not null, and the long is narrowed to int, so values outside int
     * range wrap around.
     */
    public Integer getInt(String key) {
        return (int) number(values().get(key));
    }

    public Integer getInteger(String key) {
        return getInt(key);
    }

    public long getLong(String key) {
        return number(values().get(key));
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object value = values().get(key);
        if (value == null) {
            return defValue;
        }
        // A stored string counts as true only if it reads "true", ignoring case.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public void putString(String key, String value, boolean flush) {
        put(key, value, flush);
    }

    public void putInt(String key, int value, boolean flush) {
        put(key, value, flush);
    }

    public void putInteger(String key, int value, boolean flush) {
        put(key, value, flush);
    }

    public void putLong(boolean flush, String key, long value) {
        put(key, value, flush);
    }

    public void putBoolean(String key, boolean value, boolean flush) {
        put(key, value, flush);
    }

    public void setBoolean(String key, boolean value) {
        put(key, value, true);
    }

    /**
     * Every put goes through values(), so the file is loaded before the new value lands and cannot
     * overwrite it later.
     */
    private void put(String key, Object value, boolean flush) {
        values().put(key, value);
        if (flush) {
            flush();
        }
    }

    public void apply() {
        flush();
    }

    public void flush() {
        if (preferences == null) {
            return;
        }
        Map<String, Object> all = values();
        // Clearing first makes the file mirror the map exactly, so keys gone from the map also
        // leave the file; values with no put method of their own, such as Double, are stored as
        // text, and null values are dropped.
        preferences.clear();
        for (Map.Entry<String, Object> e : all.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean) {
                preferences.putBoolean(e.getKey(), (Boolean) v);
            } else if (v instanceof Integer) {
                preferences.putInteger(e.getKey(), (Integer) v);
            } else if (v instanceof Long) {
                preferences.putLong(e.getKey(), (Long) v);
            } else if (v instanceof Float) {
                preferences.putFloat(e.getKey(), (Float) v);
            } else if (v != null) {
                preferences.putString(e.getKey(), String.valueOf(v));
            }
        }
        preferences.flush();
    }
}
