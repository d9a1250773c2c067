/* Stand-in for a Firebase SDK step that R8 placed under this name (the SDK can't be had here): both kinds that
   MainActivity makes end a step of a task chain with an empty result. */
package androidx.activity.result;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class c_2 implements SuccessContinuation<Object, Object> {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Task<Object> then(Object result) {
        return Tasks.forResult(null);
    }
}
