package unnamed;

/** The callbacks of a log-in the app asks for: its result, its error, and data received. */
public interface SessionCallbacks {
    interface Listener {
        void onResult(String code, String message, RequestInfo requestInfo);

        void onError(String code, String message, RequestInfo requestInfo);

        void handleReceiveData(ResponseData responseData, RequestInfo requestInfo);
    }
}
