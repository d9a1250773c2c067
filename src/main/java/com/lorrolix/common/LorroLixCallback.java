package com.lorrolix.common;

/**
 * Answer of a platform service (billing, remote config, ads): data, success flag and message.
 */
public interface LorroLixCallback {
    void callback(CallbackData data);

    class CallbackData {
        public Object data;
        public boolean result;
        public String msg;
    }
}
