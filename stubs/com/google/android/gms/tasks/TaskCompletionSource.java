/* Stand-in for a Google Play services type that cannot be had here: only the members the game code calls. */
package com.google.android.gms.tasks;

import java.util.ArrayList;

public class TaskCompletionSource<TResult> {
    private final Completed<TResult> task = new Completed<>();

    public Task<TResult> getTask() {
        return task;
    }

    public boolean trySetResult(TResult result) {
        return task.complete(result, null);
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception e) {
        if (!task.complete(null, e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Completes the task as the given complete task did. */
    void setFrom(Task<TResult> done) {
        if (done.isSuccessful()) {
            setResult(done.getResult());
        } else {
            setException(done.getException());
        }
    }

    static final class Completed<TResult> extends Task<TResult> {
        boolean done;
        TResult result;
        Exception exception;
        private final ArrayList<Runnable> waiting = new ArrayList<>();

        boolean complete(TResult result, Exception exception) {
            synchronized (this) {
                if (done) {
                    return false;
                }
                done = true;
                this.result = result;
                this.exception = exception;
            }
            for (Runnable action : waiting) {
                action.run();
            }
            waiting.clear();
            return true;
        }

        @Override
        void whenComplete(Runnable action) {
            synchronized (this) {
                if (!done) {
                    waiting.add(action);
                    return;
                }
            }
            action.run();
        }

        @Override
        public synchronized boolean isSuccessful() {
            return done && exception == null;
        }

        /**
         * Returns the stored result even when the task failed or is not yet complete, where the
         * Play services getResult throws instead: IllegalStateException before completion and
         * RuntimeExecutionException after a failure.
         */
        @Override
        public synchronized TResult getResult() {
            return result;
        }

        @Override
        public synchronized Exception getException() {
            return exception;
        }
    }
}
