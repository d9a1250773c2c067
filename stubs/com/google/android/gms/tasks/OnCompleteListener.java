/* Stand-in for a Google Play services type that cannot be had here: only the members the game code calls. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
