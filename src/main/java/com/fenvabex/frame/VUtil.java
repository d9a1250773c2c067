package com.fenvabex.frame;

import java.util.HashMap;
import java.util.Map;

/**
 * <h3>VUtil</h3><br/>
 * 
 */
public class VUtil {
	
	//======================Parse====================================
	/**
	 * <p>getBooleanValue.</p>
	 * @param params a {@link java.util.Map} object.
	 * @param key a {@link java.lang.String} object.
	 * @param defaultValue a boolean.
	 * @return a boolean.
	 */
	public static boolean getBooleanValue(Map<String, Object> params, String key, boolean defaultValue) {
		// params must not be null. Text other than "true" gives false, not the default.
		Object obj = params.get(key);
		if (obj != null) {
			return Boolean.parseBoolean(obj.toString());
		} else {
			return defaultValue;
		}
	}

	/**
	 * <p>getFloatValue.</p>
	 * @param params a {@link java.util.Map} object.
	 * @param key a {@link java.lang.String} object.
	 * @param defaultValue a float.
	 * @return a float.
	 */
	public static float getFloatValue(Map<String, Object> params, String key, float defaultValue) {
		Object obj = params.get(key);
		if (obj != null) {
			// Non-numeric text throws NumberFormatException; the default covers only a missing key
			// or null value.
			return Float.parseFloat(obj.toString());
		} else {
			return defaultValue;
		}
	}

	/**
	 * <p>getIntValue.</p>
	 * @param params a {@link java.util.Map} object.
	 * @param key a {@link java.lang.String} object.
	 * @param defaultValue a int.
	 * @return a int.
	 */
	public static int getIntValue(Map<String, Object> params, String key, int defaultValue) {
		Object obj = params.get(key);
		if (obj != null) {
			// Text such as "12.0" throws NumberFormatException.
			return Integer.parseInt(obj.toString());
		} else {
			return defaultValue;
		}
	}

	/**
	 * <p>getObjectValue.</p>
	 * @param params a {@link java.util.Map} object.
	 * @param key a {@link java.lang.String} object.
	 * @param defaultValue a T object.
	 * @param clazz a {@link java.lang.Class} object.
	 * @param <T> a T object.
	 * @return a T object.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getObjectValue(Map<String, Object> params, String key, T defaultValue, Class<T> clazz) {
		Object obj = params.get(key);
		if (obj != null) {
			// Unchecked cast; clazz only fixes T. A wrong type fails where the caller uses the
			// result.
			return (T) obj;
		} else {
			return defaultValue;
		}
	}

	/**
	 * <p>getStringValue.</p>
	 * @param params a {@link java.util.Map} object.
	 * @param key a {@link java.lang.String} object.
	 * @param defaultValue a {@link java.lang.String} object.
	 * @return a {@link java.lang.String} object.
	 */
	public static String getStringValue(Map<String, Object> params, String key, String defaultValue) {
		Object obj = params.get(key);
		if (obj != null) {
			return obj.toString();
		} else {
			return defaultValue;
		}
	}
	
	//====================map===================================
	/**
	 * <p>map.</p>
	 * @param objs a {@link java.lang.Object} object.
	 * @return a {@link java.util.Map} object.
	 */
	public static Map<String, Object> map(Object... objs) {
		// Alternating keys and values; keys are converted with toString(). map("from", 2, "level",
		// 5) gives {from=2, level=5}, and no arguments give an empty map. An odd count throws, a
		// null key throws NullPointerException, and a repeated key keeps the later value.
		Map<String, Object> params = new HashMap<String, Object>();
		if (objs.length % 2 != 0) {
			throw new RuntimeException("params length must be even");
		}
		for (int i= 0; i < objs.length; i+=2) {
			params.put(objs[i].toString(), objs[i+1]);
		}
		return params;
	}
	
}
