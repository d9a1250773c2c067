/*
 * Completion handler for a Remote Config fetch-and-activate task. It builds a status message,
 * gives the task, success flag and message to the callback when one is present, and logs the
 * message.
 */
package app.game2;

import app.log.Logger2;

import com.lorrolix.common.LorroLixCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RemoteConfigFetchListener implements OnCompleteListener<Boolean> {
    public final LorroLixCallback callback = null;

    @Override
    public void onComplete(Task<Boolean> task) {
        boolean successful = task.isSuccessful();
        String str = "Fetch failed";
        if (successful) {
            // On success, the message ends with the task's Boolean result, for example
            // "updated=true".
            str = "Fetch and activate succeeded,updated=" + String.valueOf(task.getResult());
            successful = true;
        }
        LorroLixCallback lorroLixCallback = this.callback;
        if (lorroLixCallback != null) {
            LorroLixCallback.CallbackData callbackData = new LorroLixCallback.CallbackData();
            callbackData.data = task;
            callbackData.result = successful;
            callbackData.msg = str;
            lorroLixCallback.callback(callbackData);
        }
        // The message is logged whether or not the task succeeded, after any callback has run.
        Logger2.log(str);
    }
}
