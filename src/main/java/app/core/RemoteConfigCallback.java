/*
 * Stores a fetched list of remote configs in a LocalConfigStore and can relay the outcome to a
 * LorroLix callback. On a successful result with a non-empty list, the store is cleared, each
 * config is written under its name, and the current time is saved under LAST_TIME.
 */
package app.core;

import com.lorrolix.common.LorroLixCallback;

import java.util.List;

import app.api.ResultCallback;
import app.model2.RemoteConfig;
import app.prefs.PrefStore;
import app.log.Logger2;

public final class RemoteConfigCallback implements ResultCallback {

    public final LocalConfigStore configHolder;
    public final LorroLixCallback externalCallback;

    /**
     * 构造器
     */
    public RemoteConfigCallback(LocalConfigStore configHolder) {
        this.configHolder = configHolder;
        this.externalCallback = null;
    }

    @Override
    public void callback(ResultCallback.ApiResult result) {
        if (result.success) {
            Object data = result.data;
            Logger2.log("innerLoadRemoteConfigs() - data=" + data);
            // A failed call, null data or an empty list leaves the stored configs and LAST_TIME
            // untouched.
            if (data != null) {
                List list = (List) data;
                if (list.size() > 0) {
                    Logger2.log("saveToLocal() \uff0d list=" + list);
                    PrefStore settings = configHolder.settings;
                    // Clearing first drops any config the server no longer returns, so the store
                    // holds only the latest list.
                    settings.values.clear();
                    if (list.size() > 0) {
                        for (RemoteConfig config : (List<RemoteConfig>) list) {
                            settings.putString(config.name, config.value, false);
                        }
                    }
                    // Unlike the config writes above, this final write passes true as its flag.
                    settings.putLong(true, "LAST_TIME", System.currentTimeMillis());
                }
            }
        }

        // Forwarding happens whether or not the call succeeded, and copies the data, the success
        // flag and the message.
        if (externalCallback != null) {
            LorroLixCallback.CallbackData callbackData = new LorroLixCallback.CallbackData();
            callbackData.data = result.data;
            callbackData.result = result.success;
            callbackData.msg = result.message;
            externalCallback.callback(callbackData);
        }
    }
}
