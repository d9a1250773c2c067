/* Stand-in for the billing client's internal helper (cannot be had here): only the members the game code calls. */
package com.google.android.gms.internal.play_billing;

import android.content.Intent;

public final class zzc {
    private zzc() {
    }

    /** The billing result an activity hands back: its response code, 6 (error) when missing. */
    public static Result zzh(Intent intent, String tag) {
        Result result = new Result();
        result.a = intent == null ? 6 : intent.getIntExtra("RESPONSE_CODE", 6);
        return result;
    }

    public static void zzn(String tag, String message) {
        System.err.println(tag + ": " + message);
    }

    public static final class Result {
        public int a;
    }
}
