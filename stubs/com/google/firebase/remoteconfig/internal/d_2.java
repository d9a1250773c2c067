/* Stand-in for Firebase Remote Config's settings store (the Firebase SDK can't be had here). */
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public final class d_2 {
    public final SharedPreferences a;

    public d_2(SharedPreferences a) {
        this.a = a;
    }
}
