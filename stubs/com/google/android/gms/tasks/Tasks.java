/* Stand-in for a Google Play services type that cannot be had here: only the members the game code calls. */
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.trySetResult(result);
        return source.getTask();
    }
}
