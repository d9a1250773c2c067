package com.fenvabex.frame;

import java.util.HashMap;

/**
 * The context map handed to a screen by goScreen, filled in one expression.
 */
public class VMap extends HashMap<String, Object> {
    public VMap set(String key, Object value) {
        put(key, value);
        return this;
    }
}
