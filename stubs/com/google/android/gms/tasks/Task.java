/* Stand-in for a Google Play services type that cannot be had here: only the members the game code calls. */
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    /** Runs the action once this task is complete, at once if it already is. */
    abstract void whenComplete(Runnable action);

    /** The next step runs on the executor with this task once it is complete, and the task it returns completes the result. */
    public <R> Task<R> continueWithTask(Executor executor, Continuation<TResult, Task<R>> continuation) {
        TaskCompletionSource<R> next = new TaskCompletionSource<>();
        whenComplete(() -> executor.execute(() -> {
            try {
                Task<R> task = continuation.then(this);
                task.whenComplete(() -> next.setFrom(task));
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        return next.getTask();
    }

    /** The next step runs only on success, with the result; a failure passes on as it is. */
    public <R> Task<R> onSuccessTask(Executor executor, SuccessContinuation<? super TResult, R> continuation) {
        return continueWithTask(executor, task -> task.isSuccessful() ? continuation.then(task.getResult()) : Tasks.forException(task.getException()));
    }

    /** The listener runs on the activity's UI thread once this task is complete. */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        whenComplete(() -> activity.runOnUiThread(() -> listener.onComplete(this)));
        return this;
    }
}
