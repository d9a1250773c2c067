/*
 * Looks up localized strings in libGDX I18NBundle objects through one shared instance kept by
 * InstanceManager. A lookup key may name its bundle before a slash. The bundle is taken from the
 * instance's own map first, then from the asset context. Any failure yields an empty string.
 * Several static entry points share the same two lookup paths, one with argument formatting and
 * one without.
 */
package app.text;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;

import app.asset.GameAssets;
import app.asset.InstanceManager;

import java.util.HashMap;
import java.util.Locale;

public final class I18n implements Disposable {
	/**
	 * Bundles registered here by name are checked first; a name missing here falls back to the
	 * asset context.
	 */
	public final HashMap<String, I18NBundle> bundles = new HashMap<String, I18NBundle>();
	
	public Locale locale;
	
	/**
	 * Created lazily and registered with InstanceManager; synchronized so that concurrent first
	 * calls create only one instance.
	 */
	public synchronized static I18n getInstance() {
		I18n i18n = InstanceManager.getInstance(I18n.class);
        if(null == i18n) {
        	i18n = new I18n();
        	InstanceManager.addInstance2(i18n.getClass(), i18n);
        }
        return i18n;
	}
	
	// a key of the form "bundle/key" selects the bundle, otherwise "vstring" is used
	public static String format2(String key, Object... args) {
		String name = "vstring";
		// Splits at the first slash only, so "menu/title/sub" uses bundle "menu" with key
		// "title/sub"; a key without a slash stays whole and uses "vstring".
		if(key.contains("/")) {
			int idx = key.indexOf("/");
			name = key.substring(0, idx);
			key = key.substring(idx + 1);
		}
		// Any exception is printed and the empty string is returned instead; this includes a
		// bundle found in neither place.
		String result = "";
		try {
			I18NBundle bundle = I18n.getInstance().bundles.get(name);
			if(null == bundle) {
				bundle = GameAssets.getInstance().context.get(I18NBundle.class, name);
			}
			result = bundle.format(key, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Same bundle selection as format2, but returns the stored string without argument
	 * substitution.
	 */
	public static String get2(String key) {
		String name = "vstring";
		if(key.contains("/")) {
			int idx = key.indexOf("/");
			name = key.substring(0, idx);
			key = key.substring(idx + 1);
		}
		String result = "";
		try {
			I18NBundle bundle = I18n.getInstance().bundles.get(name);
			if(null == bundle) {
				bundle = GameAssets.getInstance().context.get(I18NBundle.class, name);
			}
			result = bundle.get(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * format, get, getString and text are plain aliases of the two lookups above.
	 */
	public static String format(String key, Object... args) {
		return format2(key, args);
	}

	public static String get(String key) {
		return get2(key);
	}

	public static String getString(String key) {
		return get2(key);
	}

	public static String text(String key) {
		return get2(key);
	}

	/**
	 * The first call caches the JVM default locale; a locale assigned to the field earlier is
	 * kept.
	 */
	public static Locale getLocale() {
		if(null == I18n.getInstance().locale) {
			I18n.getInstance().locale = Locale.getDefault();
		}
		return I18n.getInstance().locale;
	}

	@Override
	public void dispose() {
		// Only empties the name-to-bundle map, so later lookups fall back to the asset context.
		bundles.clear();
	}

}
