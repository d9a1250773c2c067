/* Stand-in for a Google Play services type that cannot be had here: only the members the game code calls. */
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Completed<TResult> task = new Completed<>();

    public Task<TResult> getTask() {
        return task;
    }

    public boolean trySetResult(TResult result) {
        if (task.done) {
            return false;
        }
        task.done = true;
        task.result = result;
        return true;
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception e) {
        if (task.done) {
            throw new IllegalStateException("Task is already complete");
        }
        task.done = true;
        task.exception = e;
    }

    static final class Completed<TResult> extends Task<TResult> {
        boolean done;
        TResult result;
        Exception exception;

        @Override
        public boolean isSuccessful() {
            return done && exception == null;
        }

        @Override
        public TResult getResult() {
            return result;
        }

        @Override
        public Exception getException() {
            return exception;
        }
    }
}
