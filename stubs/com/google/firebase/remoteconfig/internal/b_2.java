/* Stand-in for Firebase Remote Config's set of values (the Firebase SDK can't be had here): the members the game calls. */
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

public final class b_2 {
    /** The values by key. */
    public final JSONObject b;

    private b_2(JSONObject values) {
        b = values;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static final class a_2 {
        public JSONObject a = new JSONObject();

        /** A set holding a copy of the values. */
        public b_2 a() throws JSONException {
            return new b_2(new JSONObject(a.toString()));
        }
    }
}
