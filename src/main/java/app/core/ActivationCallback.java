/*
 * Starts a user sync when an API call succeeds and returns no data; any other result is ignored.
 */
package app.core;

import app.api.ResultCallback;
import sync.UserSaver;

public final class ActivationCallback implements ResultCallback {

    @Override
    public void callback(ResultCallback.ApiResult result) {

        if (result.success) {

            if (result.data == null) {
                UserSaver.syncUser();
            }
        }
    }
}
