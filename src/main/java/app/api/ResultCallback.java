package app.api;

/**
 * Receives the outcome of a server request once the response listener has filled its ApiResult.
 */
public interface ResultCallback {

    void callback(ApiResult result);

    final class ApiResult {
        public boolean success;
        public String message;
        public Object data;

        @Override
        public String toString() {
            return "ApiResult{success=" + success + ", message='" + message + "', data=" + data + "}";
        }
    }
}
