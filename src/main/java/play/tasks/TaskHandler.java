/*
 * Declares the two calls a task handler takes: handle a finished task, and clear.
 */
package play.tasks;

import com.google.android.gms.tasks.Task;

public interface TaskHandler<TResult>
{
    void handle(Task task);

    void clear();
}
