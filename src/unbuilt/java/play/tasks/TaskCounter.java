/*
 * Completes one source after a fixed number of tasks have each reported success, failure or
 * cancellation. Each callback counts its outcome under the shared lock and then checks whether the
 * counts have reached the total. When they first do, the source gets an exception, a cancellation
 * or a null result.
 */
package play.tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.ExecutionException;

public final class TaskCounter<T> implements OnSuccessListener, OnFailureListener, OnCanceledListener
{
    public final CompletionSource source;
    public final int total;

    public final Object lock = new Object();
    public int successCount;
    public int failureCount;
    public int cancelCount;
    public boolean cancelled;
    /**
     * Last failure seen; a later failure replaces an earlier one.
     */
    public Exception exception;

    /**
     * With a total of zero the source never completes, since the check runs only inside a
     * callback.
     */
    public TaskCounter(int total, CompletionSource source) {
        this.total = total;
        this.source = source;
    }

    @Override
    public final void onCanceled() {
        synchronized (lock) {
            cancelCount++;
            cancelled = true;
            checkComplete();
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        synchronized (lock) {
            failureCount++;
            this.exception = exception;
            checkComplete();
        }
    }

    @Override
    public final void onSuccess(Object object) {
        synchronized (lock) {
            successCount++;
            checkComplete();
        }
    }

    /**
     * Called only from the three callbacks, with the lock held.
     */
    public final void checkComplete() {
        if (successCount + failureCount + cancelCount == total) {
            // Failure wins over cancellation, which wins over success.
            if (exception != null) {
                // Example: total 3 with two successes and one failure gives the message "1 out of
                // 3 underlying tasks failed".
                source.setException(new ExecutionException(failureCount + " out of " + total + " underlying tasks failed", exception));
            } else if (cancelled) {
                source.setCanceled();
            } else {
                source.setResult(null);
            }
        }
    }
}
