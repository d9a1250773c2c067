/* Stand-in for Firebase Analytics (the SDK and its server can't be had here): the members the game calls. Events go to
   the device log. It also sets up the default Firebase app, being the first Firebase call that is handed a Context. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import m8.FirebaseApp;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final EventLog a = new EventLog();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        FirebaseApp.initialize(context);
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public static final class EventLog {
        /** Logs the event by its name with its parameters. */
        public void zzy(String name, Bundle params) {
            Log.i("FirebaseAnalytics", "event " + name + " " + params);
        }
    }
}
