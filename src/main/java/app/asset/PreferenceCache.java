/*
 * Caches one PrefStore per preference id. Each wraps the libGDX Preferences whose name joins
 * GameConfig.prefsPrefix with the id. The cache registers itself in InstanceManager on first use,
 * so disposeAll clears it.
 */
package app.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;

import app.config.GameConfig;

import app.prefs.PrefStore;

import msg.CellUtil;

import java.util.HashMap;

public final class PreferenceCache implements Disposable {
    public final HashMap<String, PrefStore> preferencesByName = new HashMap<>();

    /**
     * 获取存储 key-value 的 Preferences 屬性
     *
     * @param preferenceId Preferences Id
     */
    public static PrefStore getPreferences(String preferenceId) {
        PreferenceCache cached = InstanceManager.getInstance(PreferenceCache.class);
        if (cached == null) {
            InstanceManager.addInstance2(PreferenceCache.class, (cached = new PreferenceCache()));
        }

        final HashMap<String, PrefStore> cache = cached.preferencesByName;
        PrefStore prefs = cache.get(preferenceId);
        // Repeated calls with the same id return the same PrefStore. Gdx.app must be set before
        // the first call for each id, since it opens the preferences.
        if (prefs == null) {
            String preferencesName = CellUtil.concat(GameConfig.prefsPrefix, preferenceId);
            prefs = new PrefStore();
            prefs.preferences = Gdx.app.getPreferences(preferencesName);
            cache.put(preferenceId, prefs);
        }

        return prefs;
    }

    @Override
    public void dispose() {
        // Only drops the cached wrappers; the stored preference values are left as they are.
        preferencesByName.clear();
    }
}
